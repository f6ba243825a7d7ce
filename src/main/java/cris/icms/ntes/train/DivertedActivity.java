/*
 * Shows trains diverted on yesterday, today or tomorrow, fetched from a remote service and listed
 * on screen. onCreate fills a date spinner and calls getCancelTrains. That method turns the
 * selected date into a date code and starts FetchTrainsTask once a network is present. The task
 * posts an encoded request, decrypts the JSON reply and packs it into a TrainRoute whose fields
 * are reused for other data. onPostExecute then either shows a service message in the header or
 * builds the list, whose rows open TrainScheduleActivity. The date-label fields must be set before
 * getCancelTrains runs, and the list view it looks up is what onPostExecute fills.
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
import android.os.StrictMode;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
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

/**
 * Screen for diverted trains; network work runs in the inner FetchTrainsTask, and all view updates
 * happen in its onPostExecute.
 */
public class DivertedActivity extends AppCompatActivity {
    /**
     * Cleared before each fetch, then set to either the service's message or a heading built
     * around the exception date.
     */
    TextView headerText;
    /**
     * Rebuilt on every successful list result; the row click handler indexes into it by position,
     * so it must match the adapter's row order.
     */
    List<HashMap<String, String>> divertedList;
    /**
     * Assigned in getCancelTrains rather than onCreate, so onPostExecute depends on
     * getCancelTrains having run before the task it starts.
     */
    ListView exceptionTrainList;

    /**
     * Spinner labels in "dd-MMMM" form; getCancelTrains compares the selected label with these to
     * choose the date code.
     */
    private String todayDate;
    private String yesterdayDate;
    private String tomorrowDate;

    private FirebaseAnalytics analytics;
    /**
     * Keys for the Analytics tracker cache; each key maps to at most one Tracker.
     */
    public enum TrackerType {  APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER }
    HashMap<TrackerType, Tracker> trackers = new HashMap<>();

    /**
     * Creates a tracker for a key on first use and caches it, so later calls get the same
     * instance. All three branches build from the same XML config, so the keys differ only in
     * giving separate instances. Synchronized so two threads can't both miss the cache and create
     * two trackers for one key.
     */
    synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.global_tracker);
            }

            trackers.put(trackerId, t);

        }

        return trackers.get(trackerId);
    }

    /**
     * Resets the screen, maps the spinner choice to a date code and starts a fetch, or shows an
     * offline dialog. It reads the spinner and the date fields, not its View argument.
     */
    public void getCancelTrains(View view) {
        headerText.setText("");
        exceptionTrainList = (ListView) findViewById(R.id.ExcpTrn_list);
        exceptionTrainList.setVisibility(View.GONE);
        Spinner spDate = (Spinner) findViewById(R.id.spStDtType);
        String dtTypeText = spDate.getSelectedItem() + "";
        String dtType;
        // Matching is by label text: a label equal to yesterdayDate gives "YS", one equal to
        // tomorrowDate gives "TM", and anything else gives "TD", including today.
        if (dtTypeText.equals(yesterdayDate)) {
            dtType = "YS";
        } else if (dtTypeText.equals(tomorrowDate)) {
            dtType = "TM";
        } else {
            dtType = "TD";
        }

        if (isNetworkAvailable()) {
            FetchTrainsTask task = new FetchTrainsTask();
            // The two values become params[0] and params[1] in doInBackground, where they fill
            // excpType and excpDateType in the request string.
            task.execute("ED", dtType);
        } else {
            // When no network is up, pressing OK closes this screen instead of retrying.
            AlertDialog.Builder builder = new AlertDialog.Builder(DivertedActivity.this);
            builder.setMessage(getString(R.string.please_check_your_data_connection)).setTitle(getString(R.string.not_connected));
            builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            // Back dismisses the dialog without finishing, but a touch outside it does nothing, so
            // leaving needs OK or Back.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    /**
     * Opens NtesActivity with an explicit intent; this activity stays on the back stack.
     */
    public void goHome(View view) {
        Intent intent = new Intent();
        intent.setClass(this, NtesActivity.class);
        startActivity(intent);
    }


    /**
     * Returns false when there is no active network or it isn't connected. Reading network state
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A permit-all thread policy turns off StrictMode's disk and network checks for the main
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_diverted);
        setTitle(R.string.title_activity_diverted);

        headerText = (TextView) findViewById(R.id.header);

        Spinner spDate = (Spinner) findViewById(R.id.spStDtType);
        List<String> list = new ArrayList<>();
        DateFormat dateFormat;

        // The locale comes from a string resource, so the month names in the spinner follow the
        // app's language resources rather than the device setting.
        final Locale locale = new Locale(getString(R.string.locale));
        dateFormat = new SimpleDateFormat("dd-MMMM", locale);
        Calendar myDate = Calendar.getInstance();
        // The calendar steps -1, +1, +1 from now, giving yesterday, today and tomorrow in spinner
        // order. Calendar.add carries over month and year ends, so the day after the last of a
        // month shows the 1st of the next.
        myDate.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayDate = dateFormat.format(myDate.getTime());
        list.add(yesterdayDate);
        myDate.add(Calendar.DAY_OF_YEAR, +1);
        todayDate = dateFormat.format(myDate.getTime());
        list.add(todayDate);
        myDate.add(Calendar.DAY_OF_YEAR, +1);
        tomorrowDate = dateFormat.format(myDate.getTime());
        list.add(tomorrowDate);

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDate.setAdapter(dataAdapter1);
        // Index 1 is today, so the first fetch uses "TD".
        spDate.setSelection(1);

        // The first fetch starts right away; it must come after the spinner and date fields are
        // set, because getCancelTrains reads both.
        getCancelTrains(headerText);

        analytics = FirebaseAnalytics.getInstance(DivertedActivity.this);
        analytics.setCurrentScreen(this, "Diverted", null);
        analytics.setUserProperty("Screen", "Diverted");


        // Sends one screen-view hit under the name set just before, then clears the name so later
        // hits don't carry it.
        Tracker t = getTracker(TrackerType.APP_TRACKER);
        t.setScreenName("Diverted Trains");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Clear the screen name again after the hit has been sent
        t.setScreenName(null);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.train, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Performs the request and parsing off the UI thread and returns an ApiResult holding either a
     * TrainRoute or the exception that stopped it.
     */
    private class FetchTrainsTask extends AsyncTask<String, Void, ApiResult<TrainRoute>> {
        /**
         * Built with the activity as context when the task is created, so each fetch has its own
         * dialog.
         */
        private ProgressDialog progressDialog = new ProgressDialog(DivertedActivity.this);

        @SuppressWarnings({"deprecation", "SpellCheckingInspection"})
        protected ApiResult<TrainRoute> doInBackground(String... params) {
            URL url;
            // Filled only when a non-empty body arrives. For a non-200 code or an empty body it is
            // returned unfilled, with no error set.
            TrainRoute res = new TrainRoute();
            String output = "";
            try {
                url = new URL(ApiHelper.getServiceUrl());
                final HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

                // Connect and read time out after 15 seconds each; a timeout throws and ends in
                // the catch below.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(false);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("charset", "utf-8");

                // A fresh nonce per request is signed, then sent in a header whose name is "meta"
                // followed by the nonce and whose value is the signature.
                String headerName = ApiHelper.generateNonce();
                String metaValue = ApiHelper.signNonce(headerName);

                urlConnection.setRequestProperty("meta" + headerName, metaValue);
                urlConnection.connect();

                // The form-style parameter string is encoded by ApiHelper and sent as the "jsonIn"
                // member of a JSON body.
                String param = "service=ExceptionMob&subService=ExceptionalTrains&excpType=" + params[0] + "&excpDateType=" + params[1];
                JSONObject main = new JSONObject();
                main.put("jsonIn", ApiHelper.encodeRequest(param));
                DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
                os.writeBytes(main.toString());
                os.flush();
                os.close();
                // Any status other than 200 leaves output empty, so parsing is skipped.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without separators, which JSON parsing tolerates.
                        output += line;
                    }
                    reader.close();
                } else {
                    output = "";
                }
                urlConnection.disconnect();
                if (!output.equals("")) {
                    JSONObject JO = new JSONObject(output.toString());
                    // The reply's "jsonIn" is a hex string: it is turned into text first, then
                    // decrypted into the payload JSON.
                    String jsonIn = (String) JO.get("jsonIn");
                    if (!jsonIn.equals("")) {
                        String decryptedString = CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", new String(CipherUtil.hexToString(jsonIn)));
                        JSONObject jsonObject = new JSONObject(decryptedString);

                        // TrainRoute fields are reused here. travelDate holds AlertMsg, and a
                        // non-empty value later means "show this message instead of a list".
                        res.setTravelDate(jsonObject.getString("AlertMsg"));
                        String date = jsonObject.getString("AlertMsgHindi");
                        // Each English month abbreviation is replaced by its string resource, so
                        // "05 Mar" becomes "05 " followed by the text of R.string.mar. The
                        // patterns are plain letters, so replaceAll acts as a literal replace.
                        date = date.replaceAll("Jan", getString(R.string.jan));
                        date = date.replaceAll("Feb", getString(R.string.feb));
                        date = date.replaceAll("Mar", getString(R.string.mar));
                        date = date.replaceAll("Apr", getString(R.string.apr));
                        date = date.replaceAll("May", getString(R.string.may));
                        date = date.replaceAll("Jun", getString(R.string.jun));
                        date = date.replaceAll("Jul", getString(R.string.jul));
                        date = date.replaceAll("Aug", getString(R.string.aug));
                        date = date.replaceAll("Sep", getString(R.string.sep));
                        date = date.replaceAll("Oct", getString(R.string.oct));
                        date = date.replaceAll("Nov", getString(R.string.nov));
                        date = date.replaceAll("Dec", getString(R.string.dec));
                        // startDate holds the translated AlertMsgHindi, which onPostExecute shows
                        // as HTML when the locale resource is "hi".
                        res.setStartDate(date);
                        // ExcpStartDate gets the month replacements only under the "hi" locale;
                        // otherwise it is kept as sent.
                        if (getString(R.string.locale).equals("hi")) {
                            date = jsonObject.getString("ExcpStartDate");
                            date = date.replaceAll("Jan", getString(R.string.jan));
                            date = date.replaceAll("Feb", getString(R.string.feb));
                            date = date.replaceAll("Mar", getString(R.string.mar));
                            date = date.replaceAll("Apr", getString(R.string.apr));
                            date = date.replaceAll("May", getString(R.string.may));
                            date = date.replaceAll("Jun", getString(R.string.jun));
                            date = date.replaceAll("Jul", getString(R.string.jul));
                            date = date.replaceAll("Aug", getString(R.string.aug));
                            date = date.replaceAll("Sep", getString(R.string.sep));
                            date = date.replaceAll("Oct", getString(R.string.oct));
                            date = date.replaceAll("Nov", getString(R.string.nov));
                            date = date.replaceAll("Dec", getString(R.string.dec));
                        } else {
                            date = jsonObject.getString("ExcpStartDate");
                        }
                        // destination holds the exception date, which onPostExecute places in the
                        // list heading.
                        res.setDestination(date);
                        // trainNumber and source hold the echoed exception type and date type, not
                        // a train or station.
                        res.setTrainNumber(jsonObject.getString("ExcpType"));
                        res.setSource(jsonObject.getString("ExcpDateType"));
                        // The train list is parsed only when there is no alert message; otherwise
                        // stops is never set.
                        if (res.travelDate.equals("")) {
                            final JSONArray trains = (JSONArray) jsonObject.get("ExcpTrains");
                            JSONObject trValue;
                            ArrayList<CancelledTrain> stops = new ArrayList<>();
                            CancelledTrain trainObj;
                            // Each array element becomes a CancelledTrain. Its CancelFrom and
                            // CancelTo fields hold the diversion's end stations. English names are
                            // title-cased by NameFormatter, while Hindi names are kept as sent.
                            for (int counterA = 0; counterA < trains.length(); counterA++) {
                                trValue = (JSONObject) trains.get(counterA);
                                trainObj = new CancelledTrain();
                                trainObj.setTrainNumber(trValue.getString("TrainNumber"));
                                trainObj.setTrainName(trValue.getString("TrainName"));
                                trainObj.setTrainHindiName(trValue.getString("TrainHindiName"));
                                trainObj.setSource(trValue.getString("Source"));
                                trainObj.setSourceName(NameFormatter.toTitleCase(trValue.getString("SourceName")));
                                trainObj.setSourceHindiName(trValue.getString("SourceHindiName"));
                                trainObj.setDestination(trValue.getString("Destination"));
                                trainObj.setDestinationName(NameFormatter.toTitleCase(trValue.getString("DestinationName")));
                                trainObj.setDestinationHindiName(trValue.getString("DestinationHindiName"));
                                trainObj.setStartDate(trValue.getString("StartDate"));
                                trainObj.setDepTimeSource(trValue.getString("DepTimeSource"));
                                trainObj.setCancelFrom(trValue.getString("CancelFrom"));
                                trainObj.setCancelFromName(NameFormatter.toTitleCase(trValue.getString("CancelFromName")));
                                trainObj.setCancelFromHindiName(trValue.getString("CancelFromHindiName"));
                                trainObj.setCancelTo(trValue.getString("CancelTo"));
                                trainObj.setCancelToName(NameFormatter.toTitleCase(trValue.getString("CancelToName")));
                                trainObj.setCancelToHindiName(trValue.getString("CancelToHindiName"));
                                stops.add(trainObj);
                            }
                            res.setStops(stops);
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Any failure in connecting, JSON parsing or decryption ends up here, and
                // onPostExecute shows a generic error toast for it.
                return new ApiResult<>(exception);
            }
            return new ApiResult<>(res);
        }

        /**
         * Runs on the UI thread before doInBackground; only a touch outside the dialog is blocked
         * from closing it.
         */
        protected void onPreExecute() {
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        protected void onPostExecute(final ApiResult<TrainRoute> result) {

            try {
                // The dialog is closed first, so it goes away on every path, including errors.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (isCancelled()) {
                    Toast.makeText(DivertedActivity.this, getString(R.string.cancelled_by_user), Toast.LENGTH_LONG).show();
                }
                // On error the header stays empty and the list stays hidden, as getCancelTrains
                // left them.
                if (result.getError() != null) {
                    Toast.makeText(DivertedActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
                } else {
                    // An empty alert message selects the list path; if the list is also empty,
                    // nothing is shown at all.
                    if (result.value.travelDate.equals("")) {
                        if (result.value.getStops().size() > 0) {

                            divertedList = new ArrayList<>();
                            HashMap<String, String> temp = new HashMap<>();
                            ArrayList<CancelledTrain> stops = result.value.getStops();
                            CancelledTrain stop;
                            for (int counterA = 0; counterA < stops.size(); counterA++) {
                                stop = stops.get(counterA);
                                temp = new HashMap<>();

                                temp.put("num", stop.getTrainNumber());
                                temp.put("name", stop.getTrainName());
                                temp.put("namehindi", stop.getTrainHindiName());
                                temp.put("source", stop.getSource());
                                temp.put("destination", stop.getDestination());
                                temp.put("sourcename", stop.getSourceName());
                                temp.put("destinationname", stop.getDestinationName());
                                temp.put("sourcenamehindi", stop.getSourceHindiName());
                                temp.put("destinationnamehindi", stop.getDestinationHindiName());
                                temp.put("startdate", stop.getStartDate());
                                temp.put("deptimesrc", stop.getDepTimeSource());
                                // Each diversion end joins name and code with a hyphen, e.g. name
                                // "Alpha" and code "ALP" give "Alpha-ALP". The Hindi keys pair the
                                // Hindi name with the same code.
                                temp.put("divertfrom", stop.getCancelFromName() + "-" + stop.getCancelFrom());
                                temp.put("divertto", stop.getCancelToName() + "-" + stop.getCancelTo());
                                temp.put("divertfromhindi", stop.getCancelFromHindiName() + "-" + stop.getCancelFrom());
                                temp.put("diverttohindi", stop.getCancelToHindiName() + "-" + stop.getCancelTo());
                                divertedList.add(temp);
                            }

                            // The heading puts the exception date, stored in destination, between
                            // two string resources.
                            headerText.setText(getString(R.string.ex_div) + " " + result.value.getDestination() + " " + getString(R.string.ex_div_end));
                            DivertRowAdapter adapterLent = new DivertRowAdapter(DivertedActivity.this, divertedList);
                            exceptionTrainList.setAdapter(adapterLent);
                            exceptionTrainList.setVisibility(View.VISIBLE);
                            // The clicked row's train number is read from divertedList at the same
                            // position, which works because the adapter was built from that list
                            // in the same order.
                            exceptionTrainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    String trainNO = divertedList.get(position).get("num").toString();
                                    Intent intent = new Intent();
                                    intent.setClass(DivertedActivity.this, TrainScheduleActivity.class);
                                    intent.putExtra("trainNo", trainNO);
                                    startActivity(intent);
                                }

                            });
                        }
                    } else {
                        // With a non-empty alert, the "hi" locale shows the translated Hindi
                        // message parsed as HTML; other locales show AlertMsg as plain text.
                        headerText.setText(getString(R.string.locale).equals("hi") ? Html.fromHtml(result.value.getStartDate()) : result.value.travelDate);
                    }
                }
            } catch (Exception exception) {
                // Any failure while building the display also falls back to the generic error
                // toast.
                Toast.makeText(DivertedActivity.this, getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
            }
        }
    }
}
