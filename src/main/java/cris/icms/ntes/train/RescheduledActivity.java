/*
 * Shows the trains rescheduled for yesterday, today or tomorrow. onCreate fills a spinner with the
 * three dates in the app's locale, selects today and calls getCancelTrains. That method turns the
 * chosen label into a date code and, when a network is connected, starts FetchTrainsTask. The task
 * signs and encrypts the request, posts it over HTTPS, then decrypts and parses the reply into an
 * ExcpResponse wrapped in an AsyncResult. Back on the UI thread, handleResult either fills the
 * list and header or shows the server's alert, and the rows it builds are read again by the list's
 * click listener to open a train's schedule.
 */
package cris.icms.ntes.train;

import cris.icms.ntes.ima.NameFormatter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class RescheduledActivity extends AppCompatActivity {
	
	/**
	 * Set in onCreate after the first fetch has been started, and used there only to record the
	 * screen.
	 */
	private FirebaseAnalytics analytics;

    /**
     * The spinner labels, kept so getCancelTrains can match the selected item by string equality;
     * they must come from the same formatter as the spinner entries.
     */
    private String todayDate;
    private String yesterdayDate;
    private String tomorrowDate;

    /**
     * Rebuilt on each successful result. The click listener indexes it by list position, so it
     * must keep the same order as the rows given to the adapter.
     */
    TextView headerText;
    List<HashMap<String, String>> rows;
    ListView resultList;

    /**
     * Lazily filled cache with at most one tracker per TrackerType, owned by getTracker.
     */
    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    public enum TrackerType {
        APP_TRACKER, 
        GLOBAL_TRACKER, 
        ECOMMERCE_TRACKER
    }

    /**
     * Builds a tracker on the first request for a type and returns the cached one afterwards.
     * Synchronized so two first calls can't each create and store a tracker. Every branch of the
     * conditional builds from the same config resource, so the trackers are separate objects with
     * identical settings.
     */
    synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = (trackerId == TrackerType.APP_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
                    : (trackerId == TrackerType.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
                            : analytics.newTracker(R.xml.global_tracker);
            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }

    /**
     * Takes a View so it can serve as a layout click handler; onCreate passes the header view.
     * Date code: the yesterday label gives "YS", the tomorrow label gives "TM", and anything else,
     * including today, gives "TD". For example, choosing the third spinner entry sends "TM".
     */
    public void getCancelTrains(View view) {

        // Clears the header and hides the list first, so results from the previous date don't stay
        // visible while the new request runs.
        TextView resultView = (TextView) findViewById(R.id.header);
        resultView.setText("");

        resultList = (ListView) findViewById(R.id.ExcpTrn_list);
        resultList.setVisibility(View.GONE);

        Spinner dropdown2 = (Spinner) findViewById(R.id.spStDtType);
        String dropValue = String.valueOf(dropdown2.getSelectedItem());
        String typeOfDate = "TD";

        if (dropValue.equals(yesterdayDate)) {
            typeOfDate = "YS";
        } else if (dropValue.equals(tomorrowDate)) {
            typeOfDate = "TM";
        }

        if (this.isOnline() == true) {

            // The two arguments become excpType and excpDateType in the request body; the
            // exception type sent from here is always "ER".
            new FetchTrainsTask().execute("ER", typeOfDate);
        } else {
            // When offline, the dialog's OK button finishes the activity. Outside taps don't
            // dismiss it, but the back key can, because it is cancelable, and that leaves the
            // screen open with an empty list.
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

            alt_bld.setMessage(getString(R.string.please_check_your_data_connection))
                    .setTitle(getString(R.string.not_connected));
            alt_bld.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            });

            AlertDialog alert = alt_bld.create();
            alert.setCancelable(true);

            alert.setCanceledOnTouchOutside(false);
            alert.show();

        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network, for example with no connectivity at all, gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relaxes all StrictMode thread checks for the main thread, so disk or network access done
        // on it is not flagged.
        android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        android.os.StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_rescheduled);
        setTitle(R.string.title_activity_rescheduled);
        headerText = (TextView) findViewById(R.id.header);

        Spinner dropdown2 = (Spinner) findViewById(R.id.spStDtType);
        List<String> list = new ArrayList<String>();

        // The locale comes from the R.string.locale resource, the same value later compared with
        // "hi" to choose Hindi text.
        Locale myLocale = new Locale(getString(R.string.locale));
        // Pattern "dd-MMMM" gives a two-digit day, a dash and the full month name in that locale.
        DateFormat targetFormat = new SimpleDateFormat("dd-MMMM", myLocale);

        // One Calendar is stepped by -1, +1 and +1, so the list is in the order yesterday, today,
        // tomorrow. setSelection(1) relies on that order to pick today. Calendar carries the date
        // across month and year ends.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -1);
        this.yesterdayDate = targetFormat.format(c.getTime());
        list.add(this.yesterdayDate);

        c.add(Calendar.DAY_OF_YEAR, 1);
        this.todayDate = targetFormat.format(c.getTime());
        list.add(this.todayDate);

        c.add(Calendar.DAY_OF_YEAR, 1);
        this.tomorrowDate = targetFormat.format(c.getTime());
        list.add(this.tomorrowDate);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropdown2.setAdapter(adapter);
        dropdown2.setSelection(1);
        // The first fetch runs at once for today's date, before analytics is set up.
        getCancelTrains(headerText);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.setCurrentScreen(this, "Rescheduled", null);
        analytics.setUserProperty("Screen", "Rescheduled");
        // Sends one screen view, then resets the screen name to null so later hits on this cached
        // tracker aren't credited to this screen.
        Tracker t = getTracker(TrackerType.APP_TRACKER);
        t.setScreenName("Rescheduled Trains");
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        t.setScreenName((String) null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.train,menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
        case android.R.id.home:
            // app icon in action bar clicked; go up
            NavUtils.navigateUpFromSameTask(this);
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * doInBackground runs fetchTrains off the UI thread. onPreExecute and onPostExecute run on the
     * UI thread, showing the progress dialog and then handing the result to handleResult. Failures
     * travel inside AsyncResult instead of being thrown, so the UI thread can report them.
     */
    private class FetchTrainsTask extends AsyncTask<String, String, AsyncResult<ExcpResponse>> {

        /**
         * Created when the task is built in getCancelTrains on the UI thread, using the activity
         * as its context.
         */
        private ProgressDialog progressDialog = new ProgressDialog(RescheduledActivity.this);

        /**
         * params[0] is the exception type and params[1] the date code. If the HTTP status isn't
         * 200 or the body is empty, the returned ExcpResponse has no fields set and carries no
         * exception.
         */
        protected AsyncResult<ExcpResponse> fetchTrains(String... params) {

            ExcpResponse excpResponse = new ExcpResponse();

            try {

                // The plain request is a query-style string of four key=value pairs joined by '&'.
                String dataToSend = "service=ExceptionMob" + "&subService=ExceptionalTrains"
                        + "&excpType=" + params[0] + "&excpDateType=" + params[1];

                // The signature is ApiHelper.sign over the trimmed payload with a fixed suffix
                // appended, upper-cased. The payload itself is AES-encrypted with a fixed key and
                // IV and then hex-encoded. The body sent is a JSON object whose "jsonIn" holds
                // signature, '#', then the hex text.
                String signature = ApiHelper.sign(dataToSend.trim()
                        + "YOUR_SIGN_SALT").toUpperCase();
                String jsondata = CipherUtil.encryptAes("YOUR_16_CHAR_KEY",
                        "YOUR_16_CHAR_IV_", dataToSend.trim());
                String hexData = CipherUtil.stringToHex(jsondata.trim());

                JSONObject data = new JSONObject();
                data.put("jsonIn", signature + "#" + hexData);

                URL url = new URL(ApiHelper.getServiceUrl());
                String responseMsg = "";
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                // Connecting and reading each time out after 15000 ms; a timeout throws and ends
                // up as an exception result.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");
                // The header name is "meta" plus a fresh nonce, and its value is
                // ApiHelper.signNonce of that nonce, so the header name changes on every request.
                String key = ApiHelper.generateNonce();
                conn.setRequestProperty("meta" + key, ApiHelper.signNonce(key));
                conn.connect();
                // Send request
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // writeBytes writes only the low byte of each char, so the body must be ASCII
                // text.
                wr.writeBytes(data.toString());
                wr.flush();
                wr.close();

                // On any status other than 200, responseMsg stays empty and the parsing below is
                // skipped.
                if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {

                    String line;

                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));

                    // Lines are joined with no separator, which is enough for a JSON reply.
                    while ((line = reader.readLine()) != null) {
                        responseMsg += line;
                    }
                    reader.close();
                }
                conn.disconnect();

                if (!responseMsg.equals("")) {
                    JSONObject responsedata = new JSONObject(responseMsg.toString());
                    // The reply uses the same "jsonIn" key but holds only hex ciphertext. It is
                    // turned into bytes, read as a String in the platform charset and decrypted
                    // with the same key and IV as the request.
                    String serviceData = (String) responsedata.get("jsonIn");

                    if (!serviceData.equals("")) {
                        String jsonString = new String(CipherUtil.hexToBytes(serviceData));

                        String decryptedData = CipherUtil.decryptAes("YOUR_16_CHAR_KEY",
                                "YOUR_16_CHAR_IV_", jsonString);
                        JSONObject responseData = new JSONObject(decryptedData);
                        // getString throws when a key is missing. The catch below turns that into
                        // an exception result.
                        excpResponse.setAlertMsg(responseData.getString("AlertMsg"));

                        // The Hindi alert always has the English month abbreviations swapped for
                        // localized month resources, whatever the app locale. replaceAll treats
                        // the first argument as a regex, and these plain letters match literally.
                        excpResponse.setAlertMsgHindi(responseData.getString("AlertMsgHindi")
                                .replaceAll("Jan", RescheduledActivity.this.getString(R.string.jan))
                                .replaceAll("Feb", RescheduledActivity.this.getString(R.string.feb))
                                .replaceAll("Mar", RescheduledActivity.this.getString(R.string.mar))
                                .replaceAll("Apr", RescheduledActivity.this.getString(R.string.apr))
                                .replaceAll("May", RescheduledActivity.this.getString(R.string.may))
                                .replaceAll("Jun", RescheduledActivity.this.getString(R.string.jun))
                                .replaceAll("Jul", RescheduledActivity.this.getString(R.string.jul))
                                .replaceAll("Aug", RescheduledActivity.this.getString(R.string.aug))
                                .replaceAll("Sep", RescheduledActivity.this.getString(R.string.sep))
                                .replaceAll("Oct", RescheduledActivity.this.getString(R.string.oct))
                                .replaceAll("Nov", RescheduledActivity.this.getString(R.string.nov))
                                .replaceAll("Dec", RescheduledActivity.this.getString(R.string.dec)));

                        // The start date is localized the same way, but only when the locale
                        // resource is "hi"; otherwise it is kept as sent.
                        excpResponse.setExcpStartDate(RescheduledActivity.this
                                .getString(R.string.locale)
                                .equals("hi")
                                ? responseData
                                        .getString("ExcpStartDate")
                                        .replaceAll(
                                                "Jan",
                                                RescheduledActivity.this.getString(R.string.jan))
                                        .replaceAll(
                                                "Feb",
                                                RescheduledActivity.this.getString(R.string.feb))
                                        .replaceAll(
                                                "Mar",
                                                RescheduledActivity.this.getString(R.string.mar))
                                        .replaceAll(
                                                "Apr",
                                                RescheduledActivity.this.getString(R.string.apr))
                                        .replaceAll(
                                                "May",
                                                RescheduledActivity.this.getString(R.string.may))
                                        .replaceAll(
                                                "Jun",
                                                RescheduledActivity.this.getString(R.string.jun))
                                        .replaceAll(
                                                "Jul",
                                                RescheduledActivity.this.getString(R.string.jul))
                                        .replaceAll(
                                                "Aug",
                                                RescheduledActivity.this.getString(R.string.aug))
                                        .replaceAll(
                                                "Sep",
                                                RescheduledActivity.this.getString(R.string.sep))
                                        .replaceAll(
                                                "Oct",
                                                RescheduledActivity.this.getString(R.string.oct))
                                        .replaceAll(
                                                "Nov",
                                                RescheduledActivity.this.getString(R.string.nov))
                                        .replaceAll(
                                                "Dec",
                                                RescheduledActivity.this.getString(R.string.dec))
                                : responseData.getString("ExcpStartDate"));
                        excpResponse.setExcpType(responseData.getString("ExcpType"));
                        excpResponse.setExcpDateType(responseData.getString("ExcpDateType"));

                        // Trains are parsed only when AlertMsg is empty. A non-empty alert means
                        // the server sent a message in place of a list, and the train list stays
                        // unset.
                        if (excpResponse.getAlertMsg().equals("")) {

                            JSONArray availableTrains = responseData.getJSONArray("ExcpTrains");
                            ArrayList<RescheduledTrain> trains = new ArrayList<RescheduledTrain>();

                            for (int i = 0; i < availableTrains.length(); i++) {

                                JSONObject currentTrain = (JSONObject) availableTrains.get(i);

                                RescheduledTrain train = new RescheduledTrain();
                                train.setTrainNumber(currentTrain.getString("TrainNumber"));
                                train.setTrainName(currentTrain.getString("TrainName"));
                                train.setTrainHindiName(currentTrain.getString("TrainHindiName"));
                                train.setSource(currentTrain.getString("Source"));
                                // English station names go through NameFormatter.toTitleCase.
                                // Hindi names are stored as received.
                                train.setSourceName(NameFormatter.toTitleCase(currentTrain
                                        .getString("SourceName")));
                                train.setSourceHindiName(currentTrain.getString("SourceHindiName"));
                                train.setDestination(currentTrain.getString("Destination"));
                                train.setDestinationName(NameFormatter.toTitleCase(currentTrain
                                        .getString("DestinationName")));
                                train.setDestinationHindiName(currentTrain
                                        .getString("DestinationHindiName"));
                                train.setStartDate(currentTrain.getString("StartDate"));
                                train.setDepTimeSource(currentTrain.getString("DepTimeSource"));
                                train.setRescheduledByTime(currentTrain
                                        .getString("RescheduledByTime"));
                                // The rescheduled date follows the same rule as the start date:
                                // month names are localized only for the "hi" locale.
                                train.setRescheduledDate(RescheduledActivity.this
                                        .getString(R.string.locale)
                                        .equals("hi")
                                        ? currentTrain
                                                .getString("RescheduledDate")
                                                .replaceAll(
                                                        "Jan",
                                                        RescheduledActivity.this
                                                                .getString(R.string.jan))
                                                .replaceAll(
                                                        "Feb",
                                                        RescheduledActivity.this
                                                                .getString(R.string.feb))
                                                .replaceAll(
                                                        "Mar",
                                                        RescheduledActivity.this
                                                                .getString(R.string.mar))
                                                .replaceAll(
                                                        "Apr",
                                                        RescheduledActivity.this
                                                                .getString(R.string.apr))
                                                .replaceAll(
                                                        "May",
                                                        RescheduledActivity.this
                                                                .getString(R.string.may))
                                                .replaceAll(
                                                        "Jun",
                                                        RescheduledActivity.this
                                                                .getString(R.string.jun))
                                                .replaceAll(
                                                        "Jul",
                                                        RescheduledActivity.this
                                                                .getString(R.string.jul))
                                                .replaceAll(
                                                        "Aug",
                                                        RescheduledActivity.this
                                                                .getString(R.string.aug))
                                                .replaceAll(
                                                        "Sep",
                                                        RescheduledActivity.this
                                                                .getString(R.string.sep))
                                                .replaceAll(
                                                        "Oct",
                                                        RescheduledActivity.this
                                                                .getString(R.string.oct))
                                                .replaceAll(
                                                        "Nov",
                                                        RescheduledActivity.this
                                                                .getString(R.string.nov))
                                                .replaceAll(
                                                        "Dec",
                                                        RescheduledActivity.this
                                                                .getString(R.string.dec))
                                        : currentTrain.getString("RescheduledDate"));

                                trains.add(train);
                            }

                            excpResponse.setTrains(trains);
                        }

                    }

                }

                return new AsyncResult<ExcpResponse>(excpResponse);

            } catch (Exception e) {
                e.printStackTrace();
                return new AsyncResult<ExcpResponse>(e);
            }
        }

        /**
         * Runs on the UI thread.
         */
        protected void handleResult(AsyncResult<ExcpResponse> result) {

            try {

                // The dialog is dismissed first, so it closes on every path, including when the
                // result is an error.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                if (isCancelled())
                    Toast.makeText(RescheduledActivity.this,
                            getString(R.string.cancelled_by_user), Toast.LENGTH_LONG).show();

                if (result.getException() != null) {
                    Toast.makeText(RescheduledActivity.this,
                            getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
                } else {

                    // The value is present here because a result with no exception was built with
                    // the value constructor. When the alert is empty and there are no trains,
                    // nothing is shown: the header stays cleared and the list stays hidden.
                    if (result.value.getAlertMsg().equals("")) {

                        if (result.value.getTrains().size() > 0) {

                            // One map per train. Note that "rescheduledtime" holds the rescheduled
                            // date and "rescheduledby" holds the rescheduled-by time.
                            rows = new ArrayList<HashMap<String, String>>();
                            ArrayList<RescheduledTrain> trains = result.value.getTrains();

                            for (int i = 0; i < trains.size(); i++) {

                                RescheduledTrain train = trains.get(i);

                                HashMap<String, String> trainInfo = new HashMap<String, String>();
                                trainInfo.put("num", train.getTrainNumber());
                                trainInfo.put("name", train.getTrainName());
                                trainInfo.put("namehindi", train.getTrainHindiName());
                                trainInfo.put("source", train.getSource());
                                trainInfo.put("destination", train.getDestination());
                                trainInfo.put("sourcename", train.getSourceName());
                                trainInfo.put("destinationname", train.getDestinationName());
                                trainInfo.put("sourcenamehindi", train.getSourceHindiName());
                                trainInfo.put("destinationnamehindi", train.getDestinationHindiName());
                                trainInfo.put("startdate", train.getStartDate());
                                trainInfo.put("deptimesrc", train.getDepTimeSource());
                                trainInfo.put("rescheduledtime", train.getRescheduledDate());
                                trainInfo.put("rescheduledby", train.getRescheduledByTime());
                                rows.add(trainInfo);
                            }

                            // The header shows the start date between two resource strings.
                            RescheduledActivity.this.headerText.setText(getString(R.string.ex_res)
                                    + " " + result.value.getStartDate() + " "
                                    + getString(R.string.ex_res_end));

                            RescheduledTrainAdapter adapter = new RescheduledTrainAdapter(
                                    RescheduledActivity.this, rows);
                            RescheduledActivity.this.resultList.setAdapter(adapter);
                            RescheduledActivity.this.resultList.setVisibility(View.VISIBLE);

                            // A tap reads the train number from rows at the tapped position and
                            // opens TrainScheduleActivity with it as the "trainNo" extra.
                            RescheduledActivity.this.resultList
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View v,
                                                int position, long id) {

                                            String trainNo = RescheduledActivity.this.rows
                                                    .get(position).get("num").toString();
                                            Intent intent = new Intent();
                                            intent.setClass(RescheduledActivity.this,
                                                    TrainScheduleActivity.class);
                                            intent.putExtra("trainNo", trainNo);
                                            startActivity(intent);
                                        }
                                    });

                        }

                    } else {
                        // With the "hi" locale, the Hindi alert is rendered as HTML. Other locales
                        // show the plain alert text.
                        RescheduledActivity.this.headerText
                                .setText(RescheduledActivity.this
                                        .getString(R.string.locale).equals(
                                                "hi") ? Html.fromHtml(result.value.getAlertMsgHindi())
                                        : result.value.getAlertMsg());
                    }
                }

            } catch (Exception e) {

                // Any exception while updating the UI shows the same generic toast as a failed
                // fetch.
                Toast.makeText(RescheduledActivity.this,
                        getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected AsyncResult<ExcpResponse> doInBackground(String... params) {
            return fetchTrains(params);
        }

        @Override
        protected void onPostExecute(AsyncResult<ExcpResponse> result) {
            handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Holds either a value or an exception, depending on which constructor was used; the other
     * field stays null. The task reads value directly, which the enclosing class allows even
     * though the field is private.
     */
    public class AsyncResult<T> {
        private T value;
        private Exception exception;

        public AsyncResult(T value) {
            this.value = value;
        }

        public AsyncResult(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }

}
