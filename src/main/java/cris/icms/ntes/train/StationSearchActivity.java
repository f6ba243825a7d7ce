/*
 * Lets the user look up railway stations by code or by name and then pick one to continue with.
 * The two button handlers check the text in the stnStr field, record the search type in a static
 * field, clear the old list and start a SearchTask if a network is connected. On a worker thread
 * the task signs the request, AES-encrypts it, hex-encodes it, POSTs it as JSON and decrypts the
 * reply into a StationGroup wrapped in an ApiResult. Back on the UI thread it fills the ListView,
 * or puts the server's alert text in the header. It then sets item clicks to open a further screen
 * chosen by the REQ extra read in onCreate.
 */
package cris.icms.ntes.train;

import cris.icms.ntes.ima.NameFormatter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationSearchActivity extends AppCompatActivity {
    ListView stationList;
    /**
     * Display strings that back the ListView adapter. Each successful search replaces the list,
     * and the click listener reads an entry by its position.
     */
    List<String> stationNames;
    List<HashMap<String, String>> stationRecords;
    /**
     * searchText holds the last submitted query, for the header. The other three come from intent
     * extras, and requestType and stationNameEnglish are passed on when a list item is clicked.
     */
    String searchText = "", stationCode = "", stationNameEnglish = "", requestType = "";
    private FirebaseAnalytics analytics;
    /**
     * Keys for the tracker cache below.
     */
    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Lazily filled cache that holds one tracker per TrackerType.
     */
    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    /**
     * Builds a tracker on the first request for a type and returns the cached one after that. It
     * is synchronized so two callers cannot both create and store a tracker for the same key. All
     * three branches load R.xml.global_tracker, so the trackers differ only by their cache key.
     */
    synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerType.APP_TRACKER)
                t = analytics.newTracker(R.xml.global_tracker);
            else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else
                t = analytics.newTracker(R.xml.global_tracker);
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }

    /**
     * Empties the shown list in place and notifies the adapter, so old results disappear before a
     * new search. It is skipped before the first results exist, because stationNames stays null
     * until then.
     */
    public void clearResults(){
        if(stationNames != null && !stationNames.isEmpty()) {
            stationNames.clear();
            ((BaseAdapter) stationList.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Returns true only when there is an active network and it reports connected. A null active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station_search);
        setTitle(R.string.title_activity_station_search);
        stationList = (ListView) findViewById(R.id.station_list);
        Intent intent = getIntent();
        if(intent != null){
            stationCode = intent.getStringExtra("stnStr");
            stationNameEnglish = intent.getStringExtra("stnStrE");
            requestType = intent.getStringExtra("REQ");
            // Pre-fills the search field only when the stnStr extra has non-blank text.
            if (stationCode != null && !stationCode.trim().equals("")) {
                ((EditText) findViewById(R.id.stnStr)).setText(stationCode);
            }
        }
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this,"Search Station", null);
        analytics.setUserProperty("Screen", "Search Station");

        // Report the screen view to the Google Analytics tracker
        Tracker appTracker = getTracker(TrackerType.APP_TRACKER);
        appTracker.setScreenName("Search Stations");
        appTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Clears the screen name again, so later hits sent from the cached tracker do not carry
        // it.
        appTracker.setScreenName(null);
    }

    /**
     * Raw AsyncTask, so parameters and result are plain Objects and are cast in doInBackground and
     * onPostExecute. The order is onPreExecute (shows the dialog), then doInBackground (runs
     * fetchStations), then onPostExecute (runs showResults).
     */
    private class SearchTask extends AsyncTask {
        private ProgressDialog progressDialog = new ProgressDialog(StationSearchActivity.this);
        /**
         * arg0[0] is the query and arg0[1] is the search type, "C" or "N". An exception in the
         * request is caught and returned inside the ApiResult instead of being thrown.
         */
        protected ApiResult<StationGroup> fetchStations(final String... arg0){
            StationGroup stationSearchResult = new StationGroup();
            try {
                // URL-encodes the query in place, so spaces and symbols survive in the key=value
                // string; "NEW DELHI" becomes "NEW+DELHI". If encoding fails, the raw text is
                // kept.
                arg0[0] = URLEncoder.encode(arg0[0],"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // For a code search of "NDLS" this gives
            // service=TrainRunningMob&subService=FindStationListJson&stnStr=NDLS&searchType=C.
            String requestString = "service=TrainRunningMob&subService=FindStationListJson&stnStr="+arg0[0]+"&searchType="+arg0[1];
            JSONObject jsonObj;
            try {

                JSONObject requestParamsJson = new JSONObject();
                String simpleReqData = requestString.trim();

                // The signature covers the plaintext plus a salt and is upper-cased. The body
                // becomes {"jsonIn":"SIGNATURE#hex-ciphertext"}, so the signature is computed
                // before encryption.
                String serverMetaData = ApiHelper.sign(simpleReqData + "REPLACE_WITH_SIGNING_SALT");
                serverMetaData = serverMetaData.toUpperCase();

                // Uses the same key and IV that decrypt the reply further down. The ciphertext is
                // then hex-encoded so the body carries only hex text.
                String encryptedReqData = CipherUtil.encryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", simpleReqData.trim());
                encryptedReqData = CipherUtil.stringToHex(encryptedReqData.trim());
                requestParamsJson.put("jsonIn", serverMetaData + "#" + encryptedReqData);

                String line = "";

                // 1. create HttpURLConnection
                URL url = new URL(ApiHelper.getServiceUrl());
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                // Connect and read each time out after 15 seconds. A stalled server ends up in the
                // catch below and becomes an error result.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");
                // A fresh nonce for each request, sent in a header named "meta" plus the nonce,
                // whose value is the nonce's signature.
                String nonce = ApiHelper.generateNonce();
                conn.setRequestProperty("meta" + nonce, ApiHelper.signNonce(nonce));

                // 2. make POST request to the given URL
                conn.connect();

                // 2.1 Write Data
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // writeBytes sends only the low eight bits of each char.
                wr.writeBytes(requestParamsJson.toString());
                wr.flush();
                wr.close();

                String response = "";
                // Any status other than 200 returns an IOException naming the code, such as "HTTP
                // 500", without reading the body.
                if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader((conn.getInputStream())));
                    // Lines are joined with no separators, which is harmless for JSON.
                    while ((line = br.readLine()) != null) {
                        response += line;
                    }
                    br.close();
                } else {
                    return new ApiResult<>(new IOException("HTTP " + conn.getResponseCode()));
                }
                conn.disconnect();
                if (!response.equals("")) {
                    JSONObject responseObj = new JSONObject(response.toString());
                    // The reply mirrors the request: jsonIn holds hex, which is decoded,
                    // AES-decrypted and parsed as JSON.
                    String jsonString = (String)responseObj.get("jsonIn");
                    if(!jsonString.equals("")) {
                        String decryptedData = CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", new String(CipherUtil.hexToString(jsonString)));
                        jsonObj = new JSONObject(decryptedData);
                        // StationGroup's fields are reused: code holds AlertMsg, name holds
                        // AlertMsgHindi and date holds recordCount. Only an empty AlertMsg leads
                        // to parsing the stations array.
                        stationSearchResult.setCode(jsonObj.getString("AlertMsg"));
                        stationSearchResult.setName(jsonObj.getString("AlertMsgHindi"));
                        stationSearchResult.setDate(jsonObj.getString("recordCount"));
                        if(stationSearchResult.getCode().equals("")) {
                            JSONArray stations = (JSONArray)jsonObj.get("stations");
                            List<StationRecord> stationRecords = new ArrayList<StationRecord>();

                            for(int i= 0 ;i < stations.length() ; i++){
                                JSONObject record = (JSONObject)stations.get(i);
                                StationRecord stationRecord = new StationRecord();
                                // Each station object carries C, stored as the sequence, and N,
                                // stored as the station name.
                                stationRecord.setSequence(record.getString("C"));
                                stationRecord.setStationName(record.getString("N"));
                                stationRecords.add(stationRecord);
                            }
                            stationSearchResult.setTrains(stationRecords);
                        }
                    }
                }
                return new ApiResult<>(stationSearchResult);
            } catch (Exception e) {
                e.printStackTrace();
                return new ApiResult<>(e);
            }
        }

        /**
         * Runs on the UI thread. The progress dialog is dismissed first. Any exception while
         * showing results, such as a missing field, produces the generic problem toast.
         */
        protected void showResults(ApiResult<StationGroup> results){
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (isCancelled())
                    Toast.makeText(StationSearchActivity.this, getString(R.string.cancelled_by_user), Toast.LENGTH_LONG).show();
                if (results.getError() != null) {
                    Toast.makeText(StationSearchActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
                } else {
                    // Fresh lists on each result, so clearResults and the click listener work on
                    // the list that the current adapter holds.
                    stationNames = new ArrayList<String>();
                    stationRecords = new ArrayList<HashMap<String, String>>();
                    if ( results.value.getCode().equals("")) {
                        List<StationRecord> stations = results.value.getTrains();
                        for (int i = 0; i < stations.size(); i++) {
                            StationRecord stationRecord = stations.get(i);
                            // Each entry is the name formatted by NameFormatter.toTitleCase, then
                            // " - ", then the C value. For example, N "NEW DELHI" with C "NDLS"
                            // ends in " - NDLS".
                            stationNames.add(NameFormatter.toTitleCase(stationRecord.getStationName().trim()) + " - " + stationRecord.getSequence().trim());
                        }
                        ArrayAdapter adapter = new ArrayAdapter<String>(StationSearchActivity.this,
                                android.R.layout.simple_list_item_1, stationNames);
                        stationList.setAdapter(adapter);
                        // show header
                        TextView header = (TextView) findViewById(R.id.header);
                        // Reads the static s_search_type set by the last button pressed: "C" picks
                        // the code wording, anything else the name wording. The query is
                        // upper-cased, so "ndls" shows as 'NDLS'.
                        header.setText(s_search_type.equals("C")? getString(R.string.stns_with_code) + " '" + searchText.trim().toUpperCase() + "' " + getString(R.string.with) : getString(R.string.stns_with_name) + " '" + searchText.trim().toUpperCase() + "' " + getString(R.string.with));

                        // Non-empty recordCount text, which is stored in date, appears in a
                        // dismissible dialog over the list.
                        if (!results.value.date.equals("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(StationSearchActivity.this);
                            builder.setMessage(results.value.date).setTitle(getString(R.string.message));
                            AlertDialog dialog = builder.create();
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }
                    } else {
                        TextView header = (TextView) findViewById(R.id.header);
                        // When the server sends an alert, the header shows the Hindi text parsed
                        // as HTML if the locale string resource is "hi", and the English alert
                        // otherwise.
                        header.setText(getString(R.string.locale).equals("hi")? Html.fromHtml(results.value.getName()): results.value.getCode());
                    }
                    // Item Click Listener for the listview
                    stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The local named stationCode holds the whole display string, for
                            // example "... - NDLS", not just the code.
                            String stationCode = stationNames.get(position).toString();
                            Intent intent = null;
                            // REQ starting with "S" opens StationActivity, "T" opens
                            // TrainBtwStationActivity, and any other value ignores the click.
                            if(requestType.startsWith("S")) {
                                intent = new Intent().setClass(StationSearchActivity.this, StationActivity.class);
                            } else if(requestType.startsWith("T")) {
                                intent = new Intent().setClass(StationSearchActivity.this, TrainBtwStationActivity.class);
                            } else {
                                return;
                            }
                            // Extras go out under StnStr and StnStrE, with a capital S, unlike the
                            // stnStr and stnStrE read in onCreate.
                            intent.putExtra("StnStr", stationCode);
                            intent.putExtra("StnStrE", stationNameEnglish);
                            intent.putExtra("REQ", requestType);
                            startActivity(intent);
                        }
                    });
                }
            }catch (Exception e){
                Toast.makeText(StationSearchActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
            }

        }
        @Override
        protected Object doInBackground(Object[] params) {
            // The cast works because both callers pass a String[], and varargs hands that array
            // over as params itself.
            return fetchStations((String[])params);
        }
        @Override
        protected void onPostExecute(Object result) {
            // The only value doInBackground produces is fetchStations' ApiResult, so this cast
            // matches it.
            showResults((ApiResult<StationGroup>)result);
        }
        /**
         * Runs on the UI thread before the background work. A touch outside the dialog does not
         * close it.
         */
        protected void onPreExecute() {
            progressDialog.setMessage(StationSearchActivity.this.getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

    }
    /**
     * Static, so it is shared across instances of this activity. It is set by whichever search
     * button was pressed last and read when the header text is built.
     */
    static String s_search_type="C";
    /**
     * Rejects empty or all-digit input, and input longer than four characters. "NDLS" passes,
     * "12345" fails as all digits and "NDLSX" fails as too long.
     */
    public void searchStationCode(View view) {
        String stationCode = ((EditText)findViewById(R.id.stnStr)).getText().toString().trim();
        s_search_type = "C";
        if(stationCode.equals("") || stationCode.matches("\\d+") || stationCode.trim().length() < 1){
            AlertDialog.Builder builder = new AlertDialog.Builder(StationSearchActivity.this);
            builder.setMessage(getString(R.string.enter_station_code)).setTitle(getString(R.string.message));
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        else if(stationCode.trim().length() > 4){
            AlertDialog.Builder builder = new AlertDialog.Builder(StationSearchActivity.this);
            builder.setMessage(getString(R.string.max_four_chars_stn_cole_allowed)).setTitle(getString(R.string.message));
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        else {
            searchText = stationCode;
            clearResults();
            // When offline, the dialog's OK button closes this activity. Cancelling the dialog
            // with back leaves the activity open, because it is cancelable.
            if (isNetworkAvailable()) {
                new SearchTask().execute(new String[]{stationCode, s_search_type});
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(StationSearchActivity.this);
                builder.setMessage(getString(R.string.please_check_your_data_connection)).setTitle(getString(R.string.not_connected));
                builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StationSearchActivity.this.finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        }
    }

    /**
     * Needs at least three characters that are not all digits, with no upper limit. "DEL" passes,
     * while "DE" and "123" are rejected.
     */
    public void searchStationName(View view) {
        String stationName = ((EditText)findViewById(R.id.stnStr)).getText().toString().trim();
        s_search_type = "N";
        if(stationName.equals("") || stationName.matches("\\d+") || stationName.length() < 3){
            AlertDialog.Builder builder = new AlertDialog.Builder(StationSearchActivity.this);
            builder.setMessage(getString(R.string.enter_three_chars_stn_name)).setTitle(getString(R.string.message));
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        else {
            searchText = stationName;
            clearResults();
            if (isNetworkAvailable()) {
                // Same flow as the code search, except the type sent is "N" and the header shows
                // the name wording.
                new SearchTask().execute(new String[]{stationName, s_search_type});
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(StationSearchActivity.this);
                builder.setMessage(getString(R.string.please_check_your_data_connection)).setTitle(getString(R.string.not_connected));
                builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StationSearchActivity.this.finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        }
    }
}
