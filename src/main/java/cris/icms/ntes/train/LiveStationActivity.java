/*
 * Shows the trains due at a station within a given number of hours, optionally with a destination
 * station, and lets the user save that station pair as a favourite. onCreate reads the codes and
 * hour count from the launching intent, checks the favourites database to decide whether saving is
 * still allowed, and starts FetchTrainsTask when a network is up. The task posts an encoded query,
 * decrypts the JSON reply into a StationInfo with its TrainInfo list, and showResult turns that
 * into list rows and a header, or shows the server's alert and closes. saveFavourite stores the
 * names that showResult fills in, so saving before a successful fetch brings up the
 * invalid-station dialog instead.
 */
package cris.icms.ntes.train;

import cris.icms.ntes.ima.NameFormatter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveStationActivity extends AppCompatActivity {

    ListView trainList;
    TextView headerText;

    /**
     * One map per train, keyed by the strings the list adapter reads; the item click listener also
     * uses it to look up the train number by list position.
     */
    List<HashMap<String, String>> trainRows;

    /**
     * Codes and hours come from the intent and fall back to "" when an extra is absent; the four
     * name fields stay "" until showResult gets a reply without an alert.
     */
    String stationCode = "";
    String toStationCode = "";
    String stationName = "";
    String toStationName = "";
    String stationHindiName = "";
    String toStationHindiName = "";
    String nextHours = "";

    /**
     * Starts true and turns false once the pair is found in the favourites database or has been
     * saved; onPrepareOptionsMenu enables or dims the save item from it.
     */
    boolean canSave = true;

    private FirebaseAnalytics analytics;

    public enum TrackerType
    {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    HashMap<TrackerType, com.google.android.gms.analytics.Tracker> trackers = new HashMap<TrackerType, com.google.android.gms.analytics.Tracker>();

    /**
     * Creates each tracker on first request and caches it by TrackerType, so later calls return
     * the same object; every type gets a tracker built from the same global_tracker config. The
     * method is synchronized so two callers cannot both create a tracker for one key.
     */
    synchronized com.google.android.gms.analytics.Tracker getTracker(TrackerType trackerId)
    {
        if (!trackers.containsKey(trackerId))
        {
            com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);

            com.google.android.gms.analytics.Tracker t = analytics.newTracker(R.xml.global_tracker);
            trackers.put(trackerId, t);
        }

        return trackers.get(trackerId);
    }

    public void saveFavourite()
    {
        // An empty stationName means no fetch has succeeded yet, so the else branch shows a dialog
        // instead of inserting.
        if(stationCode != null && !stationName.equals("")) {
            FavouriteScheduleDb db = new FavouriteScheduleDb(this);

            try {
                // The insert runs only while canSave is true, and canSave is then cleared, so a
                // second call adds no duplicate row; if insertStation throws, canSave stays true
                // and the exception reaches onOptionsItemSelected, which shows the failure toast.
                if (canSave) {
                    db.insertStation(stationCode, stationName, stationHindiName, toStationCode, toStationName, toStationHindiName);
                }
                canSave = false;
            } catch (SQLException s) {
                throw s;
            }
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(getString(R.string.invalid_stn))
                    .setTitle(getString(R.string.cannot_add_to_fav));

            builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                }
            });

            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.show();
        }
    }

    /**
     * Holds either a value or an exception; a non-null getError marks a failure, and otherwise
     * showResult reads value directly.
     */
    public class TaskResult<T> {
        private T value;
        private Exception error;

        public TaskResult(T value) {
            this.value = value;
        }

        public TaskResult(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        // With no active network the check returns false before isConnected is called.
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_live_station);
        setTitle(R.string.title_activity_live_station);

        trainList = (ListView) findViewById(R.id.stnTrn_list);
        headerText = (TextView) findViewById(R.id.header);

        Intent iLive = getIntent();
        if(iLive != null){
            stationCode = (iLive.getStringExtra("stnCode")!=null) ?iLive.getStringExtra("stnCode"):"";
            toStationCode = (iLive.getStringExtra("stnCodeT")!=null) ?iLive.getStringExtra("stnCodeT"):"";
            nextHours = (iLive.getStringExtra("nHr")!=null) ?iLive.getStringExtra("nHr"):"";

            // A request is made only when both a station code and an hour count arrived; otherwise
            // the screen stays empty. An empty destination code is still sent, and the header then
            // leaves out the going-to line.
            if(!stationCode.equals("") && !nextHours.equals("")) {

                FavouriteScheduleDb db = new FavouriteScheduleDb(this);
                List<String> listFav = db.findStationPairs(stationCode, toStationCode);

                // The pair is already a favourite, so the save item starts disabled.
                if(listFav.size()>0)
                    canSave = false;

                if(isNetworkConnected()) {
                    new FetchTrainsTask().execute(stationCode, nextHours, toStationCode);
                }
                else{
                    // Offline: the dialog's OK button closes the activity; a tap outside does not
                    // dismiss it, but the back button can, which leaves an empty screen.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

                    alertBuilder.setMessage(getString(R.string.please_check_your_data_connection))
                            .setTitle(getString(R.string.not_connected));

                    alertBuilder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {

                            finish();

                        }
                    });

                    AlertDialog dialog = alertBuilder.create();
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.show();
                }
            }

        }else{
            // Without an intent the activity finishes, though the analytics code below still runs.
            finish();
        }

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "Live Station", null);
        analytics.setUserProperty("Screen", "Live Station");

        // The screen view is reported both to Firebase Analytics and to the cached Analytics
        // tracker.
        com.google.android.gms.analytics.Tracker t = getTracker(
                TrackerType.APP_TRACKER);
        // Set screen name.
        t.setScreenName("Live Station");

        // Send a screen view.
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        // Clears the screen name on the cached tracker so later hits sent through it are not
        // tagged with this screen.
        t.setScreenName((String) null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.station, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
        }
        else if(id == R.id.action_save){

            // On failure the toast is shown and the method returns before the item is disabled, so
            // the user can try again.
            try{
                saveFavourite();

            }
            catch(Exception e){
                Toast.makeText(this, getString(R.string.failed_to_save_try_again), Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
            }
            Toast.makeText(this, getString(R.string.added_to_fav), Toast.LENGTH_SHORT).show();
            // After a save the item is disabled and its icon dimmed to alpha 130 of 255, the same
            // look onPrepareOptionsMenu gives when canSave is false.
            item.setEnabled(false);
            Drawable d = item.getIcon();
            d.setAlpha(130);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown, so the save item's state follows canSave; this assumes
        // R.menu.station contains action_save.
        MenuItem item = menu.findItem(R.id.action_save);

        if(canSave) {
            item.setEnabled(true);
            Drawable d = item.getIcon();
            d.setAlpha(255);
        }
        else {
            item.setEnabled(false);
            Drawable d = item.getIcon();

            d.setAlpha(130);
        }
        return true;
    }






    /**
     * Takes three parameters in order: station code, hour count and destination code. The progress
     * dialog is created with the activity as context when the task object is built.
     */
    private class FetchTrainsTask extends AsyncTask<String, Void, TaskResult<StationInfo>> {

        private ProgressDialog progressDialog = new ProgressDialog(LiveStationActivity.this);

        @Override
        protected TaskResult<StationInfo> doInBackground(String... params) {
            return fetchTrains(params);
        }

        @Override
        protected void onPostExecute(TaskResult<StationInfo> result) {
            showResult(result);
        }

        @Override
        protected void onPreExecute() {

            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


        /**
         * Any exception from the network, JSON parsing or decryption is returned as an error
         * result. A non-200 status or an empty body instead returns a StationInfo whose fields
         * were never set, with no error.
         */
        protected TaskResult<StationInfo> fetchTrains(String... params) {
            StationInfo stnObj = new StationInfo();

            ArrayList<TrainInfo> TrainsAtStation = new ArrayList<TrainInfo>();


            try {

                String strResponse = "";
                // ApiHelper supplies the header name and value as a pair. The header sent is
                // "meta" followed by the key.
                String serviceNo = ApiHelper.generateNonce();
                String Result = ApiHelper.signNonce(serviceNo);
                HttpsURLConnection conn = (HttpsURLConnection)new URL(ApiHelper.getServiceUrl()).openConnection();
                // Both the connect and the read time out after 15 seconds.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty( "charset", "utf-8");
                conn.setRequestProperty("meta"+serviceNo, Result);
                conn.connect();

                // The query string goes through ApiHelper.encodeRequest and is sent as the
                // body {"jsonIn": ...}.
                strResponse = "service=TrainRunningMob&subService=TrainsAtStationJson&jStation="+params[0] +
                                "&nHr="+params[1] + "&jToStation="+ params[2];

                final JSONObject objToSend = new JSONObject();
                objToSend.put("jsonIn", ApiHelper.encodeRequest(strResponse));

                DataOutputStream Bos = new DataOutputStream(conn.getOutputStream());
                Bos.writeBytes(objToSend.toString());
                Bos.flush();
                Bos.close();

                // Only a 200 response's body is read; its lines are joined without newlines, which
                // JSON parsing tolerates.
                if (conn.getResponseCode() == 200) {
                    BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = "";

                    strResponse = "";
                    while ((line = responseStreamReader.readLine()) != null) {

                        strResponse += line;
                    }
                    responseStreamReader.close();

                } else {
                    strResponse = "";
                }
                conn.disconnect();

                if (!strResponse.equals(""))
                {
                    JSONObject  objHeaderJson    = new JSONObject(strResponse.toString());
                    // The reply is a JSON object whose "jsonIn" string goes through
                    // CipherUtil.hexToString and CipherUtil.decryptAes to give the station JSON;
                    // an empty "jsonIn" leaves stnObj unset.
                    String strtmpData = (String)objHeaderJson.get("jsonIn");

                    if(!strtmpData.equals("")){
                        strtmpData = CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", new String(CipherUtil.hexToString(strtmpData)));

                        JSONObject stationJson  = new JSONObject(strtmpData);


                        // getString throws on a missing key, so one absent field fails the whole
                        // result through the catch below.
                        stnObj.setStation(stationJson.getString("Station"));
                        stnObj.setStationName(NameFormatter.toTitleCase((stationJson.getString("StationName"))));
                        stnObj.setStationHindiName(stationJson.getString("StationHindiName"));
                        stnObj.setToStation(stationJson.getString("ToStation"));
                        stnObj.setToStationName(NameFormatter.toTitleCase((stationJson.getString("ToStationName"))));
                        stnObj.setToStationHindiName(stationJson.getString("ToStationHindiName"));
                        stnObj.setNextHr(stationJson.getString("NextHr"));
                        stnObj.setAlertMsg(stationJson.getString("AlertMsg"));
                        stnObj.setAlertMsgHindi(stationJson.getString("AlertMsgHindi"));

                        // Trains are parsed only when AlertMsg is empty; with an alert the train
                        // list stays unset and showResult shows the alert instead.
                        if(stnObj.getAlertMsg().equals("")){
                            JSONArray trainsJson  = (JSONArray)stationJson.get("TrainsAtStation");
                                for(int i=0; i < trainsJson.length(); i++){
                                    JSONObject trainJson  = (JSONObject)trainsJson.get(i);

                                    TrainInfo trnObj = new TrainInfo();

                                    trnObj.setTrainNumber(trainJson.getString("TrainNumber"));
                                    trnObj.setTrainName(trainJson.getString("TrainName"));
                                    trnObj.setTrainHindiName(trainJson.getString("TrainHindiName"));
                                    trnObj.setSource(trainJson.getString("Source"));
                                    trnObj.setDestination(trainJson.getString("Destination"));

                                    trnObj.setSourceName(NameFormatter.toTitleCase((trainJson.getString("SourceName"))));
                                    trnObj.setDestinationName(NameFormatter.toTitleCase((trainJson.getString("DestinationName"))));
                                    trnObj.setSourceHindiName(trainJson.getString("SourceHindiName"));
                                    trnObj.setDestinationHindiName(trainJson.getString("DestinationHindiName"));

                                    // Scheduled and expected times are trimmed; the delay values
                                    // are kept as sent.
                                    trnObj.setSchArrival(trainJson.getString("STA").trim());
                                    trnObj.setActArrival(trainJson.getString("ETA").trim());
                                    trnObj.setDelayArr(trainJson.getString("DelayArr"));

                                    trnObj.setSchDeparture(trainJson.getString("STD").trim());
                                    trnObj.setActDeparture(trainJson.getString("ETD").trim());
                                    trnObj.setDelayDep(trainJson.getString("DelayDep"));

                                    // A platform of "NA" is shown as "--"; any other value, such
                                    // as "3", is kept.
                                    trnObj.setPlatform(trainJson.getString("Platform").equals("NA") ? "--" : trainJson.getString("Platform"));


                                    TrainsAtStation.add(trnObj);
                                }
                            stnObj.setTrains(TrainsAtStation);


                        }
                    }
                }

                return new TaskResult<StationInfo>(stnObj);
            } catch (Exception e) {
                e.printStackTrace();
                return new TaskResult<StationInfo>(e);
            }
        }

        /**
         * Runs on the UI thread. The progress dialog is dismissed first, and any exception below,
         * such as a null field in an unset StationInfo, ends in the generic failure toast.
         */
        protected void showResult(TaskResult<StationInfo> result) {
            try{

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (isCancelled()) {
                    Toast.makeText(LiveStationActivity.this, getString(R.string.cancelled_by_user), Toast.LENGTH_LONG).show();
                }
                if (result.getError() != null) {
                    Toast.makeText(LiveStationActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
                } else {

                    // The names are copied into the activity fields here so saveFavourite can
                    // store them later.
                    if(result.value.getAlertMsg().equals("")) {
                        stationName = result.value.getStationName();
                        toStationName = result.value.getToStationName();
                        stationHindiName = result.value.getStationHindiName();
                        toStationHindiName = result.value.getToStationHindiName();
                        ArrayList<TrainInfo> arrTrains;

                        // An empty train list leaves the header and the list unchanged.
                        if (result.value.getTrains().size() > 0) {
                            trainRows = new ArrayList<HashMap<String, String>>();

                            arrTrains = result.value.getTrains();

                            for (int i = 0; i < arrTrains.size(); i++) {
                                TrainInfo trnnf = arrTrains.get(i);

                                HashMap<String, String> hmap = new HashMap<>();
                                hmap.put("num", trnnf.getTrainNumber());
                                hmap.put("name", trnnf.getTrainName());
                                hmap.put("namehindi", trnnf.getTrainHindiName());
                                hmap.put("source", trnnf.getSource());
                                hmap.put("destination", trnnf.getDestination());
                                hmap.put("sourcename", trnnf.getSourceName());
                                hmap.put("destinationname", trnnf.getDestinationName());
                                hmap.put("sourcenamehindi", trnnf.getSourceHindiName());
                                hmap.put("destinationnamehindi", trnnf.getDestinationHindiName());
                                hmap.put("scharrival", trnnf.getSchArrival());
                                hmap.put("schdeparture", trnnf.getSchDeparture());
                                hmap.put("actarrival", trnnf.getActArrival());
                                hmap.put("actdeparture", trnnf.getActDeparture());
                                hmap.put("delayArr", trnnf.getDelayArr());
                                hmap.put("delayDep", trnnf.getDelayDep());
                                hmap.put("platform", trnnf.getPlatform());
                                trainRows.add(hmap);
                            }

                            String extrInfo = "";

                            // The locale string picks Hindi names, passed through Html.fromHtml,
                            // or English names. For example, with station code "ABC" and nextHr
                            // "4", the English header reads station label, ": ", name, "-ABC. ",
                            // the next-trains label, " 4 ", the hours label, then the going-to
                            // line when a destination code was given.
                            if(getString(R.string.locale).equals("hi")){
                                if (!toStationCode.equals(""))
                                    extrInfo = "\n" + getString(R.string.going_to_stn) + " " + Html.fromHtml(result.value.getToStationHindiName()) + "-" + result.value.getToStation() + " " + getString(R.string.going_to);
                                headerText.setText(getString(R.string.station)+": " + Html.fromHtml(result.value.getStationHindiName()) + "-" + result.value.getStation() + ". "+
                                        getString(R.string.trns_in_next) +" "+ result.value.nextHr + " " + getString(R.string.hours) + extrInfo);

                            } else{
                                if (!toStationCode.equals(""))
                                    extrInfo = "\n" + getString(R.string.going_to_stn) + " " + result.value.getToStationName() + "-" + result.value.getToStation() + " " + getString(R.string.going_to);
                                headerText.setText(getString(R.string.station)+": " + result.value.getStationName() + "-" + result.value.getStation() + ". " +
                                        getString(R.string.trns_in_next) +" "+ result.value.nextHr + " " + getString(R.string.hours) + extrInfo);
                            }

                            // The adapter and click listener are set again on each result, so the
                            // list always shows the latest rows.
                            StationListAdapter adapter = new StationListAdapter(LiveStationActivity.this, trainRows);
                            trainList = (ListView) findViewById(R.id.stnTrn_list);
                            trainList.setAdapter(adapter);

                            trainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                                    // handle list item click here
                                    final String train = trainRows.get(position).get("num").toString();


                                    Intent intent = new Intent();
                                    intent.setClass(LiveStationActivity.this, TrainActivity.class);

                                    intent.putExtra("trainNo", train);

                                    startActivity(intent);


                                }
                            });
                        }
                    }
                    else {


                        // The alert cannot be dismissed by back or an outside tap; its only button
                        // closes the activity. The Hindi text is chosen when the locale string is
                        // "hi".
                        AlertDialog.Builder builder = new AlertDialog.Builder(LiveStationActivity.this);

                        builder.setMessage((getString(R.string.locale).equals("hi")) ? Html.fromHtml(result.value.getAlertMsgHindi()) : result.value.getAlertMsg()).setTitle(getString(R.string.message));

                        builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                finish();

                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.show();

                    }


                }
            }
            catch(Exception e){
                Toast.makeText(LiveStationActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
            }
        }

    }
}
