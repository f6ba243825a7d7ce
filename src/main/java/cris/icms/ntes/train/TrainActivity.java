/*
 * Screen for looking up a train by its five-digit number and picking a boarding station, a journey
 * date and an arrival or departure option, then opening SpotTrainActivity with those choices. A
 * five-digit entry starts ScheduleTask, which posts a signed, AES-encrypted request off the main
 * thread and, back on the UI thread, fills the train name, the station spinner and the per-station
 * flags that show or hide the arrival/departure radio group. Each resume reloads two lists from
 * FavouriteScheduleDb, recent trains and saved journeys. Their click and context-menu handlers
 * keep each in-memory list, its adapter maps and the database in step by list position.
 */
package cris.icms.ntes.train;

import cris.icms.ntes.ima.NameFormatter;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.ListIterator;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainActivity extends AppCompatActivity {
    /**
     * Replaced with a new adapter each time the spinner is reset or a schedule arrives, so it
     * always holds the entries currently shown in stationSpinner.
     */
    ArrayAdapter<String> stationAdapter;
    private TextView nameText;
    private FirebaseAnalytics analytics;
    /**
     * Station entries in "Name-CODE" form from the last fetched schedule, passed on to
     * SpotTrainActivity as "stnlistMap"; it stays null until a schedule has loaded.
     */
    private ArrayList<String> stationNameList;
    private List<String> dateList;
    private String stationCode;
    /**
     * Holds the journey date text chosen by the user, not a type; it is sent as the "dType" extra.
     */
    private String journeyType;
    private String trainNo;
    private Spinner stationSpinner;
    private Spinner dateSpinner;
    private MyEditText trainNoInput;
    private ListView trainListView;
    /**
     * One map per entry in recentTrains at the same index, so removals must hit both lists
     * together or clicks and menus would act on the wrong train.
     */
    private List<HashMap<String, String>> recentMaps;
    /**
     * One map per entry in favJourneys at the same index; it is the adapter's data for
     * journeyListView.
     */
    private List<HashMap<String, String>> favMaps;
    private ListView journeyListView;
    private TextView recentHeader;
    private TextView favHeader;
    private ScheduleListAdapter recentAdapter;
    private ScheduleListAdapter favAdapter;
    private ArrayList<CancelledTrain> recentTrains;
    private ArrayList<CancelledTrain> favJourneys;
    private ArrayAdapter<String> dateAdapter;
    /**
     * The three "dd-MMMM" dates in the app locale, filled in onCreate and refreshed whenever a
     * saved journey is clicked.
     */
    private String todayDate;
    private String yesterdayDate;
    private String tomorrowDate;
    /**
     * One flag per station in the same order as the station spinner entries; true makes the
     * arrival/departure radio group visible for that station.
     */
    private ArrayList<Boolean> arrDepFlags;
    private RadioGroup adGroup;

    /**
     * Posts a notification that opens NotificationActivity from its body and from both actions,
     * since all three use the same PendingIntent. The request code comes from the clock truncated
     * to int so that each call builds its own PendingIntent. A later call with the same id
     * replaces the earlier notification.
     */
    private void showNotification(int id, String title, String contentText) {
        NotificationManager mNotificationManager;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, NotificationActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
        Notification n = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_notice)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .addAction(R.mipmap.e_c, "Cancel", pIntent)
                .addAction(R.mipmap.info, "Info", pIntent).build();
        mNotificationManager.notify(id, n);

    }

    //-- Clear button click method
    public void Clear(View view) {
        // Emptying the field also fires the text watcher, but an empty string fails its five-digit
        // test, so no fetch starts.
        MyEditText tr = (MyEditText) findViewById(R.id.train1);
        tr.setText("");

    }

    /**
     * Reads the chosen date from the date spinner and searches with it. In the Hindi locale the
     * localized month names are swapped back for English abbreviations first. Note that replaceAll
     * treats each localized name as a regular expression.
     */
    public void ShowTR(View view) {
        String date = String.valueOf(((Spinner) findViewById(R.id.spinner3)).getSelectedItem());
        if (getString(R.string.locale).equals("hi")) {
            date = date.replaceAll(getString(R.string.jan), "Jan")
                    .replaceAll(getString(R.string.feb), "Feb")
                    .replaceAll(getString(R.string.mar), "Mar")
                    .replaceAll(getString(R.string.apr), "Apr")
                    .replaceAll(getString(R.string.may), "May")
                    .replaceAll(getString(R.string.jun), "Jun")
                    .replaceAll(getString(R.string.jul), "Jul")
                    .replaceAll(getString(R.string.aug), "Aug")
                    .replaceAll(getString(R.string.sep), "Sep")
                    .replaceAll(getString(R.string.oct), "Oct")
                    .replaceAll(getString(R.string.nov), "Nov")
                    .replaceAll(getString(R.string.dec), "Dec");
        }
        // The date string is passed as the journeyType argument, which searchTrain then sends as
        // "dType".
        searchTrain(view, date);
    }

    //-- google analytics code
    HashMap<TrackerType, com.google.android.gms.analytics.Tracker> trackers = new HashMap<>();

    /**
     * Builds at most one tracker per type and caches it in trackers. Synchronized so two callers
     * cannot both create a tracker for the same type. Every type is built from the same
     * global_tracker configuration, so the types differ only as separate instances.
     */
    synchronized com.google.android.gms.analytics.Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {

            com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
            com.google.android.gms.analytics.Tracker t;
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
     * Checks that the train number is exactly five characters after trimming, without checking
     * that they are digits, and that a station with a short code is selected. It then starts
     * SpotTrainActivity with train, station code, date, arrival/departure flag and the station
     * list.
     */
    public void searchTrain(View view, String journeyType) {
        this.journeyType = journeyType;
        trainNoInput = (MyEditText) findViewById(R.id.train1);
        trainNo = trainNoInput.getText().toString().trim();
        RadioButton raA = (RadioButton) findViewById(R.id.rArr);
        // The flag defaults to departure and becomes "A" only when the arrival button is checked.
        // The button is read even while the radio group is hidden.
        String arrDepFlag = "D";
        if (raA.isChecked()) {
            arrDepFlag = "A";
        }
        if (trainNo.equals("") || trainNo.trim().length() != 5) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.please_enter_five_digit_train_num)).setTitle(getString(R.string.message));
            builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            // A bad number also clears any loaded stations and train name, so the user must fetch
            // again.
            resetStationSpinner();

        } else {
            // Spinner entries are built as "Name-CODE", so the second piece of the split is the
            // code; for "New Delhi-NDLS" that gives "NDLS".
            String[] strs = String.valueOf((stationSpinner.getSelectedItem())).split("-");
            // The placeholder entry has no hyphen, so it yields a single piece and the method ends
            // here without any message.
            if (strs.length > 1) {
                stationCode = strs[1].toString().trim();
                // A code longer than four characters or an empty one is treated as no valid
                // station and only a message is shown.
                if (stationCode.equals(getString(R.string.select_station)) || stationCode.length() > 4 || stationCode.equals("")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.please_select_stn)).setTitle(getString(R.string.message));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                } else {
                    Intent nextActivity = new Intent();
                    nextActivity.setClass(this, SpotTrainActivity.class);
                    nextActivity.putExtra("trnNo", trainNo);
                    nextActivity.putExtra("jStn", stationCode);
                    nextActivity.putExtra("dType", this.journeyType);
                    nextActivity.putExtra("arrDepFlag", arrDepFlag);
                    nextActivity.putExtra("stnlistMap", stationNameList);
                    startActivity(nextActivity);
                }
            }
        }
    }

    /* Load Recent Trains */
    public void loadRecentTrains() {
        FavouriteScheduleDb datasource = new FavouriteScheduleDb(this);
        try {
            recentMaps = new ArrayList<>();
            recentTrains = new ArrayList<>();

            // Reversing with a list iterator started at the end puts the last stored train at the
            // top of the list.
            ArrayList<CancelledTrain> tempTrains = datasource.getFavoriteTrains();
            ListIterator<CancelledTrain> li = tempTrains.listIterator(tempTrains.size());
            // Iterate in reverse.
            while (li.hasPrevious()) {
                recentTrains.add(li.previous());
            }

            // The header is only turned on here. Hiding it for an empty list is done by the
            // context-menu removal code.
            if (recentTrains.size() > 0) {
                recentHeader.setText(getString(R.string.title_activity_recent_train));
                recentHeader.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < recentTrains.size(); i++) {
                CancelledTrain temp = recentTrains.get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("img", "train");
                map.put("num", temp.getTrainNo());
                map.put("namehindi", temp.getTrainHindiName());
                map.put("name", temp.getTrainName());
                recentMaps.add(map);
            }
            recentAdapter = new ScheduleListAdapter(this, recentMaps);
            trainListView.setAdapter(recentAdapter);

            trainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Setting the text fires the text watcher, so a valid five-digit number here
                    // starts a schedule fetch at once.
                    CancelledTrain nowTrain = recentTrains.get(position);
                    trainNoInput.setText(nowTrain.getTrainNo());
                }
            });
            // Lets onCreateContextMenu attach the remove and running-status items to this list.
            registerForContextMenu(trainListView);

        } catch (SQLException e) {
            // The database error is rethrown unchanged; the finally block still closes the helper
            // first.
            throw e;
        } finally {
            datasource.close();
        }
    }

    /* Load favorite Journeys */
    public void loadFavJourneys() {

        FavouriteScheduleDb datasource = new FavouriteScheduleDb(this);
        try {
            favMaps = new ArrayList<>();

            favJourneys = datasource.getJourneyTrainList();

            if (favJourneys.size() > 0) {
                favHeader.setText(getString(R.string.title_activity_fav_journey));
                favHeader.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < favJourneys.size(); i++) {
                CancelledTrain temp = favJourneys.get(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("img", "journey");
                map.put("num", temp.getTrainNo());
                map.put("namehindi", temp.getTrainHindiName());
                map.put("name", temp.getTrainName());

                map.put("jstationcode", temp.getStationCode());
                map.put("journeydate", temp.getJourneyDate());
                map.put("arrdepflag", temp.getArrDepFlag());

                favMaps.add(map);

            }
            favAdapter = new ScheduleListAdapter(this, favMaps);
            journeyListView.setAdapter(favAdapter);
            journeyListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            CancelledTrain nowTrain = favJourneys.get(position);
                            // The three dates are recomputed on every click so a screen left open
                            // past midnight compares against the current day.
                            Locale locale = new Locale(getString(R.string.locale));
                            final DateFormat df = new SimpleDateFormat("dd-MMMM", locale);

                            //-- Yesterday Date
                            Calendar calYesterday = Calendar.getInstance();
                            calYesterday.add(Calendar.DAY_OF_YEAR, -1);
                            yesterdayDate = df.format(calYesterday.getTime());
                            //-- Today Date
                            Calendar calToday = Calendar.getInstance();
                            calToday.add(Calendar.DAY_OF_YEAR, 0);
                            todayDate = df.format(calToday.getTime());

                            //-- Tomorrow Date
                            Calendar calTomorrow = Calendar.getInstance();
                            calTomorrow.add(Calendar.DAY_OF_YEAR, 1);
                            tomorrowDate = df.format(calTomorrow.getTime());


                            // The stored date has its English month abbreviations replaced with
                            // the localized strings so it can be compared with dates formatted in
                            // the app locale.
                            String savedDate = nowTrain.getJourneyDate();
                            //Translation
                            savedDate = savedDate.replaceAll("Jan", getString(R.string.jan))
                                    .replaceAll("Feb", getString(R.string.feb))
                                    .replaceAll("Mar", getString(R.string.mar))
                                    .replaceAll("Apr", getString(R.string.apr))
                                    .replaceAll("May", getString(R.string.may))
                                    .replaceAll("Jun", getString(R.string.jun))
                                    .replaceAll("Jul", getString(R.string.jul))
                                    .replaceAll("Aug", getString(R.string.aug))
                                    .replaceAll("Sep", getString(R.string.sep))
                                    .replaceAll("Oct", getString(R.string.oct))
                                    .replaceAll("Nov", getString(R.string.nov))
                                    .replaceAll("Dec", getString(R.string.dec));
                            // The flag's value is not used beyond this method. Only whether it
                            // stayed empty matters, meaning the saved date matched none of the
                            // three days.
                            String dateFlag = "";
                            if (savedDate.equals(yesterdayDate)) {
                                dateFlag = "YS";
                            } else if (savedDate.equals(tomorrowDate)) {
                                dateFlag = "TM";
                            } else if (savedDate.equals(todayDate)) {
                                dateFlag = "TD";
                            }
                            // An out-of-range journey is deleted from the database and from both
                            // in-memory lists at the same index, and its train number goes into
                            // the input. That input fires the text watcher and fetches a fresh
                            // schedule.
                            if (dateFlag.equals("")) {
                                trainNoInput.setText(nowTrain.getTrainNo());
                                FavouriteScheduleDb db = new FavouriteScheduleDb(TrainActivity.this);
                                db.clearJourneyFields("" + nowTrain.getTrainNo(), nowTrain.getStationCode(), nowTrain.getJourneyDate());
                                db.close();
                                favJourneys.remove(position);
                                favMaps.remove(position);
                                favAdapter.notifyDataSetChanged();
                                // With no journeys left, the header is hidden and the view
                                // switches back to the recent-train list.
                                if (favJourneys.size() == 0) {
                                    favHeader.setVisibility(View.GONE);
                                    showfavTrain(favHeader);
                                }
                            } else {
                                Intent nextActivity = new Intent();
                                nextActivity.setClass(TrainActivity.this, SpotTrainActivity.class);
                                nextActivity.putExtra("trnNo", nowTrain.getTrainNo());
                                nextActivity.putExtra("jStn", nowTrain.getStationCode());
                                // The untranslated stored date is sent, not the localized copy
                                // used for the comparison.
                                nextActivity.putExtra("dType", nowTrain.getJourneyDate());
                                nextActivity.putExtra("arrDepFlag", nowTrain.getArrDepFlag());
                                nextActivity.putExtra("stnlistMap", stationNameList);
                                startActivity(nextActivity);
                            }

                        }
                    });

            registerForContextMenu(journeyListView);

        } catch (SQLException e) {

            throw e;
        } finally {
            datasource.close();
        }
    }

    /**
     * Only asks NtesDbHelper to delete old routes. It loads nothing into the screen.
     */
    public void loadFavTrains() {
        NtesDbHelper datasource = new NtesDbHelper(this);
        try {
            datasource.deleteOldRoutes();
        } catch (SQLException e) {

            throw e;
        } finally {
            datasource.close();
        }
    }

    /**
     * Clears the train name and leaves the spinner with just the placeholder entry. That entry has
     * no hyphen, so searchTrain will not accept it until a new schedule loads.
     */
    public void resetStationSpinner() {
        nameText.setText("");
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.select_station));
        stationAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        stationSpinner.setAdapter(stationAdapter);
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * counts as not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles both lists' menus. Group 0 is the recent-train list and group 1 the journey list, as
     * set in onCreateContextMenu. The item order gives the action: 0 removes the row, 1 copies the
     * train number into the input. The row is found by the menu's list position, not by the item
     * id.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        String menuItemIndex = (item.getGroupId() == 0 ? recentTrains : favJourneys).get(info.position).getTrainNo();
        int position = item.getOrder();
        if (item.getGroupId() == 0) {
            if (position == 0) {

                FavouriteScheduleDb datasource = new FavouriteScheduleDb(this);
                datasource.deleteTrain("" + menuItemIndex);
                datasource.close();
                // The train list and the adapter maps are removed at the same index before
                // notifying, so the list keeps matching what is shown.
                recentTrains.remove(info.position);
                recentMaps.remove(info.position);
                recentAdapter.notifyDataSetChanged();

                Toast.makeText(this, menuItemIndex + getString(R.string.train_removed_from_fav),
                        Toast.LENGTH_SHORT).show();
                // Emptying the recent list hides both headers, including the journey header.
                if (recentTrains.size() == 0) {
                    recentHeader.setVisibility(View.GONE);
                    favHeader.setVisibility(View.GONE);
                }
            } else if (position == 1) {
                // Setting the text fires the text watcher, which fetches the schedule when the
                // number is five valid digits.
                trainNoInput.setText("" + menuItemIndex);
            }
        } else if (item.getGroupId() == 1) {
            if (position == 0) {
                FavouriteScheduleDb datasource = new FavouriteScheduleDb(this);
                // A journey is identified in the database by train number, station code and date
                // together.
                datasource.clearJourneyFields("" + menuItemIndex,
                        favJourneys.get(info.position).getStationCode(),
                        favJourneys.get(info.position).getJourneyDate());
                datasource.close();
                favJourneys.remove(info.position);
                favMaps.remove(info.position);
                favAdapter.notifyDataSetChanged();

                Toast.makeText(this, menuItemIndex + getString(R.string.train_removed_from_fav),
                        Toast.LENGTH_SHORT).show();
                // An empty journey list hides its header and switches the view back to the
                // recent-train list.
                if (favJourneys.size() == 0) {
                    favHeader.setVisibility(View.GONE);
                    showfavTrain(favHeader);
                }
            } else if (position == 1) {
                trainNoInput.setText("" + menuItemIndex);
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A permit-all thread policy turns off StrictMode reporting for disk and network work on
        // the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_train);
        setTitle(R.string.title_activity_train);
        nameText = (TextView) findViewById(R.id.tName);
        recentHeader = (TextView) findViewById(R.id.fHead);
        favHeader = (TextView) findViewById(R.id.fHead2);
        trainListView = (ListView) findViewById(R.id.Train_list);
        journeyListView = (ListView) findViewById(R.id.Journey_list);
        trainNoInput = (MyEditText) findViewById(R.id.train1);
        stationSpinner = (Spinner) findViewById(R.id.spinner2);
        adGroup = (RadioGroup) findViewById(R.id.adgroup);

        // The station spinner starts with only the placeholder until a schedule is fetched.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.select_station));
        stationAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, list);
        stationAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stationSpinner.setAdapter(stationAdapter);

        dateSpinner = (Spinner) findViewById(R.id.spinner3);
        dateList = new ArrayList<>();
        //-- fill spinner with 3 journey Dates


        Locale locale = new Locale(getString(R.string.locale));
        // "dd-MMMM" gives a two-digit day, a hyphen and the full month name in the app locale.
        // Calendar.add carries across month and year ends.
        final DateFormat df = new SimpleDateFormat("dd-MMMM", locale);

        //-- Yesterday Date
        Calendar calYesterday = Calendar.getInstance();
        calYesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayDate = df.format(calYesterday.getTime());
        dateList.add(yesterdayDate);
        //-- Today Date
        Calendar calToday = Calendar.getInstance();
        calToday.add(Calendar.DAY_OF_YEAR, 0);
        todayDate = df.format(calToday.getTime());
        dateList.add(todayDate);
        //-- Tomorrow Date
        Calendar calTomorrow = Calendar.getInstance();
        calTomorrow.add(Calendar.DAY_OF_YEAR, 1);
        tomorrowDate = df.format(calTomorrow.getTime());
        dateList.add(tomorrowDate);


        dateAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, dateList);
        dateAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(dateAdapter);
        // Index 1 is today, since the list was filled as yesterday, today, tomorrow.
        dateSpinner.setSelection(1);


        /* Get the intent */
        Intent intent = getIntent();
        // A "trainNo" extra from the starting screen fills the input and fetches at once. Any
        // non-blank value is fetched here, without the five-digit check used elsewhere.
        if (intent != null) {
            String tr = intent.getStringExtra("trainNo");
            if (tr != null && !tr.trim().equals("")) {
                // The text watcher is attached further down, so this setText does not start a
                // second fetch.
                trainNoInput.setText(tr);
                if (isNetworkConnected()) {
                    ScheduleTask fetchSchedule = new ScheduleTask();
                    String train = tr;
                    fetchSchedule.execute(train);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.please_check_your_data_connection)).setTitle(getString(R.string.not_connected));
                    builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing OK closes the screen. Back still dismisses the dialog
                            // because it stays cancelable, while touches outside do not.
                            finish();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
            }
        }

        trainNoInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit. A fetch starts only for exactly five digits other than
                // "00000": "12345" starts one, while "1234" or "1234a" do not.
                String trainNumber = trainNoInput.getText().toString().trim();

                if (trainNumber.matches("\\d+") && trainNumber.length() == 5 && !trainNumber.equals("00000")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(trainNoInput.getWindowToken(), 0);

                    // Old stations are cleared before the new fetch, so a failed fetch leaves only
                    // the placeholder.
                    resetStationSpinner();
                    if (isNetworkConnected()) {
                        ScheduleTask fetchSchedule = new ScheduleTask();
                        fetchSchedule.execute(trainNumber);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TrainActivity.this);
                        builder.setMessage(getString(R.string.please_check_your_data_connection)).setTitle(getString(R.string.not_connected));
                        builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(true);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                }
            }

        });

        //-- Google Analytics
        analytics = FirebaseAnalytics.getInstance(this);
        // Reports the screen to Firebase Analytics under a fixed name and sets a user property
        // with the same value.
        analytics.setCurrentScreen(this, "Spot Train", null /* class override */);
        analytics.setUserProperty("Screen","Spot Train");
        //-- Google Analytics new
        com.google.android.gms.analytics.Tracker mTracker = getTracker(TrackerType.APP_TRACKER);
        mTracker.setScreenName("Spot Train");
        mTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        // The screen name is cleared after the hit is sent so it does not stick to later hits from
        // this tracker.
        mTracker.setScreenName((String) null);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        // Both lists get the same two items. The group id marks the list, the order marks the
        // action, and the item id is the row's train number parsed as an int.
        if (v.getId() == R.id.Train_list) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            menu.setHeaderTitle(recentTrains.get(info.position).getTrainNo()
                    + "-" + recentTrains.get(info.position).getTrainName());
            String numb = recentTrains.get(info.position).getTrainNo();
            String[] menuItems = {getString(R.string.remove), getString(R.string.running_status)};
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(0, Integer.parseInt(numb), i, menuItems[i]);
            }

        } else if (v.getId() == R.id.Journey_list) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            menu.setHeaderTitle(favJourneys.get(info.position).getTrainNo()
                    + "-" + favJourneys.get(info.position).getTrainName());
            String numb = favJourneys.get(info.position).getTrainNo();
            String[] menuItems = {getString(R.string.remove), getString(R.string.running_status)};
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(1, Integer.parseInt(numb), i, menuItems[i]);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.train, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button navigates up.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The Up button goes to this activity's parent screen in the same task.
                android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        // Both lists are reloaded on every resume so they reflect the current database. Old routes
        // are then deleted.
        super.onResume();
        loadRecentTrains();

        loadFavJourneys();
        loadFavTrains();

    }

    /**
     * Handles the search button. An empty field shows a message. Five digits other than "00000"
     * fetch the schedule. Any other text, such as a train name, opens SearchTrainActivity with
     * that text as "trnNo".
     */
    public void sendMessage(View view) {
        MyEditText tr = (MyEditText) findViewById(R.id.train1);
        String trainNum = tr.getText().toString().trim();

        if (trainNum.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.please_enter_five_digit_train_num_name)).setTitle(getString(R.string.message));
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();

        } else {
            if (trainNum.matches("\\d+") && trainNum.length() == 5 && !trainNum.equals("00000")) {
                resetStationSpinner();

                if (isNetworkConnected()) {
                    ScheduleTask fetchSchedule = new ScheduleTask();
                    String train = trainNum;
                    fetchSchedule.execute(train);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TrainActivity.this);
                    builder.setMessage(getString(R.string.please_check_your_data_connection)).setTitle(getString(R.string.not_connected));
                    builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
            } else {
                // The station spinner is cleared before leaving, so returning shows no stale
                // stations for the new entry.
                resetStationSpinner();
                Intent i = new Intent();
                i.setClass(this, SearchTrainActivity.class);
                i.putExtra("trnNo", trainNum);
                startActivity(i);
            }
        }
    }

    /**
     * Highlights the journey header, dims the recent header and shows only the journey list.
     */
    public void showfavJourney(View view) {
        favHeader.setBackgroundColor(getResources().getColor(R.color.LIGHT));
        favHeader.setTextColor(getResources().getColor(R.color.accentColor));

        recentHeader.setTextColor(getResources().getColor(R.color.white));
        recentHeader.setBackgroundColor(Color.TRANSPARENT);

        trainListView.setVisibility(View.GONE);
        journeyListView.setVisibility(View.VISIBLE);


    }

    /**
     * The mirror of showfavJourney: highlights the recent header and shows only the recent-train
     * list. It also runs when the journey list becomes empty.
     */
    public void showfavTrain(View view) {
        recentHeader.setBackgroundColor(getResources().getColor(R.color.LIGHT));
        recentHeader.setTextColor(getResources().getColor(R.color.accentColor));

        favHeader.setTextColor(getResources().getColor(R.color.white));
        favHeader.setBackgroundColor(Color.TRANSPARENT);

        trainListView.setVisibility(View.VISIBLE);
        journeyListView.setVisibility(View.GONE);


    }

    //-- google analytics code
    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    /**
     * Fetches a train's schedule. The progress dialog is created with the task on the UI thread.
     * onPreExecute shows it, doInBackground runs fetchSchedule on a worker thread, and
     * onPostExecute hands the result to showResult back on the UI thread.
     */
    private class ScheduleTask extends AsyncTask<String, Void, ApiResult<ScheduleInfo>> {

        private ProgressDialog mProgressDialog = new ProgressDialog(TrainActivity.this);

        protected void onPreExecute() {
            mProgressDialog.setMessage(getString(R.string.please_wait));
            mProgressDialog.setCanceledOnTouchOutside(false);

            mProgressDialog.show();
        }

        /**
         * Posts a JSON body whose "jsonIn" holds an uppercased signature of the request plus salt,
         * a "#" and the hex of the AES-encrypted request. A nonce header is added. The reply's
         * "jsonIn" is decoded from hex, decrypted and parsed. Any exception, network or JSON,
         * comes back as an error result instead of a value.
         */
        protected ApiResult<ScheduleInfo> fetchSchedule(String... params) {
            TrainRoute route = new TrainRoute();
            // params[0] is the train number exactly as the caller passed it; it is appended
            // unencoded.
            String reqStr = "service=TrainRunningMob&subService=GetScheduleJson&trainNo=" + params[0];

            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("jsonIn", ApiHelper.sign(reqStr.trim() + "REQUEST_SALT_PLACEHOLDER").toUpperCase() + "#"
                        + CipherUtil.stringToHex(CipherUtil.encryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_",
                        reqStr.trim()).trim()));

                URL url = new URL(ApiHelper.getServiceUrl());
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                // Both the connect and read waits are capped at 15 seconds, so a stalled server
                // ends in an exception and an error result.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("charset", "utf-8");

                String metaNode = ApiHelper.generateNonce();
                // The header name is "meta" plus a fresh nonce, and its value is that nonce signed
                // by ApiHelper.
                connection.setRequestProperty("meta" + metaNode, ApiHelper.signNonce(metaNode));

                connection.connect();

                DataOutputStream printout = new DataOutputStream(connection.getOutputStream());
                printout.writeBytes(jsonObj.toString());
                printout.flush();
                printout.close();

                String result = "";
                // Any status other than 200 leaves the result empty, so a ScheduleInfo with
                // nothing set is returned.
                if (connection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(
                                    connection.getInputStream()));
                    String tempParam;
                    while ((tempParam = reader.readLine()) != null) {
                        result += tempParam;
                    }
                    reader.close();

                } else {
                    result = "";
                }
                connection.disconnect();
                ScheduleInfo scheduleInfo = new ScheduleInfo();
                ArrayList<String> stations = new ArrayList<>();
                ArrayList<Boolean> ArDepFlags = new ArrayList<>();
                String decryptedData;
                if (!result.equals("")) {
                    JSONObject responseJson = new JSONObject(result.toString());
                    // The field value is hex text of the ciphertext. It is turned back into a
                    // string and then decrypted.
                    decryptedData = (String) responseJson.get("jsonIn");
                    if (!decryptedData.equals("")) {
                        String encryptedData = new String(CipherUtil.hexToString(decryptedData));
                        decryptedData = CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_",
                                encryptedData);

                        JSONObject json = new JSONObject(decryptedData);
                        String alertMsg = json.getString("AlertMsg");
                        scheduleInfo.setAlertMsg(alertMsg);
                        scheduleInfo.setAlertMsgHindi(json.getString("AlertMsgHindi"));
                        // A non-empty alert means the server sent a message instead of a schedule,
                        // so no stations are read.
                        if (alertMsg.equals("")) {
                            JSONArray Jstations = (JSONArray) json.get("stations");
                            String trainName = (String) json.get("TrainName");
                            String trainNameHindi = (String) json.get("TrainHindiName");

                            scheduleInfo.setTrainName(trainName);
                            scheduleInfo.setTrainHindiName(trainNameHindi);
                            for (int i = 0; i < Jstations.length(); i++) {
                                JSONObject jsonObject = (JSONObject) Jstations.get(i);
                                // The flags are added in the same loop as the stations so index i
                                // of each list describes the same station.
                                ArDepFlags.add(jsonObject.getBoolean("ArrDepFlag"));
                                // Hindi names may carry HTML entities, so they are decoded. Other
                                // names are title-cased. Both get "-CODE" appended, which
                                // searchTrain later splits off.
                                if (getString(R.string.locale).equals("hi")) {
                                    stations.add(Html.fromHtml(jsonObject.getString("StationHindiName")) + "-"
                                            + jsonObject.getString("StationCode"));
                                } else {
                                    stations.add(NameFormatter.toTitleCase(jsonObject.getString("StationName"))
                                            + "-" + jsonObject.getString("StationCode"));
                                }
                            }
                            scheduleInfo.setStations(stations);
                            scheduleInfo.setArrDepFlags(ArDepFlags);
                        }
                    }
                }
                return new ApiResult<>(scheduleInfo);
            } catch (Exception e) {
                e.printStackTrace();
                return new ApiResult<>(e);
            }
        }

        /**
         * Runs on the UI thread. It dismisses the progress dialog, then shows an error toast, or
         * fills the screen from the schedule, or shows the server's alert in the app's language.
         * Any exception thrown here is caught and ignored, so such a failure leaves the screen as
         * it was.
         */
        protected void showResult(ApiResult<ScheduleInfo> result) {

            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // This only adds a toast; the method goes on to handle the result either way.
                if (isCancelled()) Toast.makeText(TrainActivity.this,
                        getString(R.string.cancelled_by_user), Toast.LENGTH_LONG).show();
                if (result.getError() != null) {
                    Toast.makeText(TrainActivity.this,
                            getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();

                } else {
                    if (result.value.getAlertMsg().equals("")) {
                        if (getString(R.string.locale).equals("hi")) {
                            nameText.setText(Html.fromHtml(result.value.getTrainHindiName()));
                        } else {
                            nameText.setText(result.value.getTrainName());
                        }

                        // The flags and the spinner adapter are replaced from the same result so
                        // that spinner positions line up with flag indexes.
                        arrDepFlags = result.value.getArrDepFlags();
                        stationAdapter = new ArrayAdapter<>(TrainActivity.this,
                                android.R.layout.simple_spinner_item, result.value.getStations());
                        stationAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        stationSpinner.setAdapter(stationAdapter);
                        stationSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int position, long id) {
                                // Each station selection shows the arrival/departure radio group
                                // only when that station's flag is true.
                                if (arrDepFlags.get(position)) {
                                    adGroup.setVisibility(View.VISIBLE);
                                } else {
                                    adGroup.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }

                        });
                        // Kept so searchTrain and the journey click can pass the full station list
                        // on to SpotTrainActivity.
                        stationNameList = result.value.getStations();
                        if (result.value.getAlertMsgHindi() != null && !result.value.getAlertMsgHindi().equals("")) {
                            // Reached only when the English alert is empty. A Hindi alert is then
                            // posted as a notification with id 2, replacing any earlier one.
                            showNotification(2, "NTES", result.value.getAlertMsgHindi());
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                TrainActivity.this);
                        // In the Hindi locale the Hindi alert is HTML-decoded for display;
                        // otherwise the English alert is shown as plain text.
                        if (getString(R.string.locale).equals("hi")) {
                            builder.setMessage(Html.fromHtml(result.value.getAlertMsgHindi()))
                                    .setTitle(getString(R.string.message));
                        } else {
                            builder.setMessage(result.value.getAlertMsg()).setTitle(getString(R.string.message));
                        }
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(true);
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected ApiResult<ScheduleInfo> doInBackground(String... params) {
            // fetchSchedule does all the network and decryption work here, off the UI thread.
            return fetchSchedule(params);
        }

        @Override
        protected void onPostExecute(ApiResult<ScheduleInfo> result) {
            // Runs on the UI thread once fetchSchedule returns.
            showResult(result);
        }

    }
}
