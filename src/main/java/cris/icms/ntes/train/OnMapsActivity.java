/*
 * Shows a train's route, stations and reported position on a map. onCreate reads the train number,
 * station list and a serialized TrainInfo from the launching intent, fills the header and asks for
 * the map asynchronously. onMapReady then places tagged station markers using coordinates from
 * NtesDbHelper and installs an info-window adapter that branches on those tags. It draws the route
 * from a locally saved copy when one exists for the train number and travel date; otherwise
 * FetchScheduleTask posts a signed, encrypted request over HTTPS, saves the returned stations and
 * draws them. Route drawing splits the stations into coloured polylines: green before the current
 * station, blue from it onward, red over a diverted stretch.
 */
package cris.icms.ntes.train;

import cris.icms.ntes.ima.NameFormatter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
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

public class OnMapsActivity extends FragmentActivity
        implements OnMapReadyCallback {
    /**
     * Firebase instance used only in onCreate to report the screen name.
     */
    private FirebaseAnalytics analytics;
    TextView trainNumberText, sourceText;
    ImageView legendButton;
    LinearLayout legendLayout;
    private GoogleMap map;
    /**
     * Markers with fixed integer tags (1 source, 2 destination, 3 current station, 4 journey
     * station); each stays null when its position could not be resolved or its condition did not
     * apply.
     */
    private Marker startMarker,endMarker,nextMarker,trainMarker;
    private String trainNumber, journeyStation, dataType;
    /**
     * Non-null once a schedule fetch has started, so a repeated onMapReady does not launch a
     * second request.
     */
    private FetchScheduleTask scheduleTask = null;
    private TrainInfo trainInfo = null;
    /**
     * stationList holds the intent's display entries, each with the station code after its first
     * hyphen; stationCodes is built from it index for index; cachedStations holds the saved route
     * entries read back from the database.
     */
    private ArrayList<String> stationList = null, stationCodes = null, cachedStations = null;

    /**
     * Lazily filled cache with at most one analytics tracker per TrackerType.
     */
    HashMap<TrackerType, Tracker> trackers = new HashMap<>();

    /**
     * Synchronized so concurrent callers cannot create and store two trackers for the same key.
     * Every TrackerType value is built from the same global_tracker configuration, but each key
     * keeps the instance first created for it.
     */
    synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = trackerId == TrackerType.APP_TRACKER ?
                    analytics.newTracker(R.xml.global_tracker) : trackerId == TrackerType.GLOBAL_TRACKER ?
                    analytics.newTracker(R.xml.global_tracker) : analytics.newTracker(R.xml.global_tracker);
            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }

    /**
     * Map callback requested in onCreate; it runs after the intent fields are set, so trainInfo,
     * stationList and trainNumber are already available here.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.map.getUiSettings().setZoomControlsEnabled(true);
        // Top padding of 85 pixels moves the map's controls and its visible centre down, clear of
        // the header overlaid at the top of the layout.
        this.map.setPadding(0,85,0,0);

        // Fixed starting view at zoom 5, shown before any marker is added.
        LatLng point = new LatLng(21.150182,79.09164);
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(point,5));

        // Markers need both the TrainInfo and the station list from the intent; without either,
        // only the route-drawing block below can run.
        if(this.trainInfo!=null && this.stationList!=null){
            this.stationCodes = new ArrayList<String>();
            for (int i = 0; i < this.stationList.size(); i++) {
                // The code is the text after the first hyphen, trimmed: an entry "Some Name - ABC"
                // yields "ABC". An entry with no hyphen makes the index 1 lookup throw
                // ArrayIndexOutOfBoundsException.
                this.stationCodes.add(this.stationList.get(i).split("-")[1].trim());
            }

            NtesDbHelper db = new NtesDbHelper(this);
            LatLng currentPosition = null, sourcePosition = null,destinationPosition = null;
            try {
                // A StationRecord's getElapsedTime is parsed as latitude and getNotes as
                // longitude; a missing record or either null field leaves the position null.
                StationRecord stationRecord = db.getStationCoordinates(this.trainInfo.getCurrentStationCode());
                currentPosition = stationRecord != null && stationRecord.getElapsedTime()!=null &&
                        stationRecord.getNotes()!=null ?
                        new LatLng(Double.parseDouble(stationRecord.getElapsedTime()), Double.parseDouble(stationRecord.getNotes())) : null;

                stationRecord = db.getStationCoordinates(this.stationCodes.get(0));
                sourcePosition = stationRecord != null && stationRecord.getElapsedTime()!=null &&
                        stationRecord.getNotes()!=null ?
                        new LatLng(Double.parseDouble(stationRecord.getElapsedTime()), Double.parseDouble(stationRecord.getNotes())) : null;

                stationRecord = db.getStationCoordinates(this.stationCodes.get(this.stationCodes.size() - 1));
                destinationPosition = stationRecord != null && stationRecord.getElapsedTime()!=null &&
                        stationRecord.getNotes()!=null ?
                        new LatLng(Double.parseDouble(stationRecord.getElapsedTime()), Double.parseDouble(stationRecord.getNotes())) : null;

            } catch (SQLException e) {
                db.close();
                Toast.makeText(this,getString(R.string.unable_to_show_map),Toast.LENGTH_LONG).show();
            }catch(Exception e){
                db.close();
                Toast.makeText(this,getString(R.string.unable_to_show_map),Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            // Only intermediate stations get plain markers here; the first and last indexes are
            // skipped because they receive the dedicated source and destination markers below.
            if(this.stationCodes.size()>0) {
                LatLng pos = null;
                for (int i = 0; i < this.stationCodes.size(); i++) {
                    if(i==0)
                        continue;
                    if(i==this.stationCodes.size()-1)
                        continue;
                    StationRecord sr = db.getStationCoordinates(this.stationCodes.get(i));
                    // a station without coordinates keeps the previous position, or gets no marker before the first one
                    pos = sr != null && sr.getElapsedTime()!=null &&
                            sr.getNotes()!=null ?
                            new LatLng(Double.parseDouble(sr.getElapsedTime()), Double.parseDouble(sr.getNotes())) : pos;
                    if(pos==null)
                        continue;
                    // Tag 0 marks an intermediate station so the info-window adapter gives it the
                    // title-only view.
                    MarkerOptions mo = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.stn_5))
                            .position(pos)
                            .flat(true)
                            .title(this.stationList.get(i));
                    Marker m = this.map.addMarker(mo);
                    if(m!=null)
                        m.setTag(0);
                }
            }
            // The source marker is only added when the journey station is not the source, since
            // the tag-4 marker placed below already sits at the journey station.
            if(!this.trainInfo.getJourneyStationCode().equals(this.trainInfo.getSourceCode())){
                if(sourcePosition!=null)
                    this.startMarker = this.map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.green))
                        .position(sourcePosition)
                        .flat(true)
                        .title(this.stationList.get(0)));
                if(this.startMarker!=null)
                    this.startMarker.setTag(1); // 1 = source
            }
            // Same rule for the destination: when the journey station is the destination, only the
            // tag-4 marker is placed there. Tag 2 marks the destination.
            if(!this.trainInfo.getJourneyStationCode().equals(this.trainInfo.getDestinationCode())){
                if(destinationPosition!=null)
                    this.endMarker = this.map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.blue))
                        .position(destinationPosition)
                        .flat(true)
                        .title(this.stationList.get(this.stationList.size()-1)));
                if(this.endMarker!=null)
                    this.endMarker.setTag(2);
            }
            // Marks the current station unless it is also the journey station; in that case the
            // tag-4 marker below stands for both. In the "hi" locale the title is the HTML-decoded
            // Hindi name, turned into a String by prefixing "".
            if(!this.trainInfo.getJourneyStationCode().equals(this.trainInfo.getCurrentStationCode())){
                if(currentPosition!=null)
                    this.nextMarker = this.map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.stn_36))
                        .position(currentPosition)
                        .flat(true)
                        .title(this.getString(R.string.locale).equals("hi") ? "" +
                                Html.fromHtml(this.trainInfo.getCurrentStationNameHindi()) : this.trainInfo.getCurrentStationName()));
                if(this.nextMarker!=null)
                    this.nextMarker.setTag(3);   // 3 = current station
            }
            // if journey station is current station
            if(this.trainInfo.getJourneyStationCode().equals(this.trainInfo.getCurrentStationCode())){
                // Journey station and current station coincide, so this tag-4 marker uses the same
                // stn_36 icon as the current-station marker.
                StationRecord sr = db.getStationCoordinates(this.trainInfo.getJourneyStationCode());
                LatLng pos = sr != null && sr.getElapsedTime()!=null &&
                        sr.getNotes()!=null ?
                        new LatLng(Double.parseDouble(sr.getElapsedTime()), Double.parseDouble(sr.getNotes())) : null;
                if(pos!=null)
                    this.trainMarker = this.map.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.stn_36))
                            .position(pos)
                            .flat(true)
                            .title(this.getString(R.string.locale).equals("hi") ? "" +
                                    Html.fromHtml(this.trainInfo.getStationName()) : this.trainInfo.getStationName()));
                if(this.trainMarker!=null)
                    this.trainMarker.setTag(4);   // 4 = train marker
            }
            else{
                // The train has not reached the journey station, so its tag-4 marker uses the
                // stn_21 icon instead.
                StationRecord sr = db.getStationCoordinates(this.trainInfo.getJourneyStationCode());
                LatLng pos = sr != null && sr.getElapsedTime()!=null &&
                        sr.getNotes()!=null ?
                        new LatLng(Double.parseDouble(sr.getElapsedTime()), Double.parseDouble(sr.getNotes())) : null;
                if(pos!=null)
                    this.trainMarker = this.map.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.stn_21))
                            .position(pos)
                            .flat(true)
                            .title(this.getString(R.string.locale).equals("hi") ? "" +
                                    Html.fromHtml(this.trainInfo.getStationName()) : this.trainInfo.getStationName()));
                if(this.trainMarker!=null)
                    this.trainMarker.setTag(4);
            }

            // getInfoWindow returns null, which keeps the map's default info-window frame and
            // fills it with the view from getInfoContents.
            this.map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter(){

                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // Every marker this activity adds receives an Integer tag right after it is
                    // created, so the cast and unboxing hold for them.
                    int id = ((Integer)marker.getTag()).intValue();
                    // Tags 0 to 3 get a vertical layout holding only the bold black marker title.
                    if(id==1 || id==2 || id==3 || id==0) {
                        Context context = getApplicationContext();

                        LinearLayout info = new LinearLayout(context);
                        info.setOrientation(LinearLayout.VERTICAL);
                        info.setHorizontalGravity(Gravity.LEFT);

                        TextView title = new TextView(context);
                        title.setTextColor(Color.BLACK);
                        title.setGravity(Gravity.CENTER);
                        title.setTypeface(null, Typeface.BOLD);
                        title.setText(marker.getTitle());

                        TextView snippet = new TextView(context);
                        snippet.setTextColor(Color.GRAY);
                        snippet.setText(marker.getSnippet());

                        info.addView(title);

                        return info;
                    }
                    else if(id==4){
                        // Tag 4 inflates the mark_info layout and hides its train number and
                        // source/destination rows, since the header already shows them.
                        View view = getLayoutInflater().inflate(R.layout.mark_info,null);
                        TextView tnum = (TextView)view.findViewById(R.id.train);
                        TextView stype = (TextView)view.findViewById(R.id.srcDstn);
                        TextView jstn = (TextView)view.findViewById(R.id.jStn);
                        TextView eta = (TextView)view.findViewById(R.id.eta);
                        TextView etd = (TextView)view.findViewById(R.id.etd);
                        TextView plat = (TextView)view.findViewById(R.id.pf);
                        TextView updts = (TextView)view.findViewById(R.id.upd);
                        tnum.setVisibility(View.GONE);
                        stype.setVisibility(View.GONE);
                        jstn.setText((getString(R.string.locale).equals("hi") ? "" + Html.fromHtml(trainInfo.getStationNameHindi()) :
                                NameFormatter.toTitleCase(trainInfo.getStationName())) + "-" + trainInfo.getJourneyStationCode());

                        // Arrival delay becomes "--" at the source station or when the arrival
                        // time contains "Cancelled". Otherwise, in the "hi" locale, a numeric
                        // minute count is reformatted through formatDelay, and "No Delay" is
                        // replaced by the localized no_delay string; other locales keep the
                        // existing text. These setters change the shared trainInfo each time the
                        // window opens.
                        if(trainInfo.getSourceCode().equals(trainInfo.getJourneyStationCode()) || trainInfo.getArrivalTime().contains("Cancelled"))
                            trainInfo.setArrivalDelayText("--");
                        else if(!trainInfo.arrivalDelay.equals("No Delay")){
                            if(!trainInfo.getArrivalMinutes().equals("Source") && getString(R.string.locale).equals("hi"))
                                trainInfo.setArrivalDelayText(formatDelay(Integer.parseInt(trainInfo.getArrivalMinutes())));
                        }else if(getString(R.string.locale).equals("hi")){
                            trainInfo.setArrivalDelayText(getString(R.string.no_delay));
                        }

                        // Same rule for departure, keyed on the destination station and the
                        // "Destination" minutes value.
                        if(trainInfo.getDestinationCode().equals(trainInfo.getJourneyStationCode()) || trainInfo.getDepartureTime().contains("Cancelled"))
                            trainInfo.setDepartureDelayText("--");
                        else if(!trainInfo.departureDelay.equals("No Delay")){
                            if(!trainInfo.getDepartureMinutes().equals("Destination") && getString(R.string.locale).equals("hi"))
                                trainInfo.setDepartureDelayText(formatDelay(Integer.parseInt(trainInfo.getDepartureMinutes())));
                        }else if(getString(R.string.locale).equals("hi")){
                            trainInfo.setDepartureDelayText(getString(R.string.no_delay));
                        }

                        // Each English month abbreviation is replaced by its localized string, so
                        // an arrival time containing "12 Mar" shows the mar resource instead of
                        // "Mar". The patterns are plain letters, so replaceAll acts as literal
                        // replacement.
                        eta.setText(getString(R.string.exp_act_arr) + "   : " + trainInfo.getArrivalTime().
                                replaceAll("Jan",getString(R.string.jan)).
                                replaceAll("Feb",getString(R.string.feb)).
                                replaceAll("Mar",getString(R.string.mar)).
                                replaceAll("Apr",getString(R.string.apr)).
                                replaceAll("May",getString(R.string.may)).
                                replaceAll("Jun",getString(R.string.jun)).
                                replaceAll("Jul",getString(R.string.jul)).
                                replaceAll("Aug",getString(R.string.aug)).
                                replaceAll("Sep",getString(R.string.sep)).
                                replaceAll("Oct",getString(R.string.oct)).
                                replaceAll("Nov",getString(R.string.nov)).
                                replaceAll("Dec",getString(R.string.dec)) + "  " + trainInfo.getArrivalDay());
                        etd.setText(getString(R.string.exp_act_dep) + "  : " + trainInfo.getDepartureTime().
                                replaceAll("Jan",getString(R.string.jan)).
                                replaceAll("Feb",getString(R.string.feb)).
                                replaceAll("Mar",getString(R.string.mar)).
                                replaceAll("Apr",getString(R.string.apr)).
                                replaceAll("May",getString(R.string.may)).
                                replaceAll("Jun",getString(R.string.jun)).
                                replaceAll("Jul",getString(R.string.jul)).
                                replaceAll("Aug",getString(R.string.aug)).
                                replaceAll("Sep",getString(R.string.sep)).
                                replaceAll("Oct",getString(R.string.oct)).
                                replaceAll("Nov",getString(R.string.nov)).
                                replaceAll("Dec",getString(R.string.dec)) + "  " + trainInfo.getDepartureDay());
                        plat.setText(getString(R.string.platform) + "  : " + trainInfo.getPlatform());

                        // Diversion or partial-running alerts ("Diverted" or "between") are shown
                        // in dark red; other alert text is not displayed.
                        if (trainInfo.getAlertMessage().contains("Diverted") || trainInfo.getAlertMessage().contains("between")){
                            updts.setTextColor(getResources().getColor(R.color.dark_red));
                            updts.setText((getString(R.string.locale).equals("hi") ?
                                    trainInfo.getAlertMessageHindi() : trainInfo.getAlertMessage()));
                        }
                        // Appended whether or not an alert was set: the current station name when
                        // the train is at the journey station, otherwise the journey station name,
                        // in Hindi for the "hi" locale.
                        updts.append((trainInfo.getJourneyStationCode().equals(trainInfo.getCurrentStationCode()) ?
                                (getString(R.string.locale).equals("hi") ? trainInfo.getCurrentStationNameHindi() : trainInfo.getCurrentStationName()) :
                                (getString(R.string.locale).equals("hi") ? trainInfo.getJourneyStationNameHindi() : trainInfo.getJourneyStationName())));

                        return view;
                    }
                    // Any other tag value falls back to the default info-window contents.
                    return null;
                }
            });
        }

        // The route is drawn only for a non-blank train number of exactly five characters, for
        // example "12345".
        if(this.trainNumber!=null && !this.trainNumber.trim().equals("") && this.trainNumber.length()==5) {
            try {
                NtesDbHelper db = new NtesDbHelper(this);
                // A saved route for this train number and travel date is drawn straight from the
                // database, with no network request.
                ArrayList<String> savedStations = db.getSavedRoutes(this.trainNumber,this.trainInfo.getTravelDate());
                if(savedStations.size()>0){
                    this.cachedStations = this.loadCachedStations();
                    this.drawRoute(this.cachedStations);
                }
                else {
                    if (this.isOnline()) {
                        // Starts at most one fetch per activity; params[0] is the train number and
                        // params[1] the travel date, the order fetchSchedule reads them in.
                        if (this.scheduleTask == null) {
                            this.scheduleTask = new FetchScheduleTask();
                            this.scheduleTask.execute(new String[]{this.trainNumber, this.trainInfo.getTravelDate()});
                        }
                    } else {
                        // Offline with no saved route: OK closes the activity, the back key only
                        // dismisses the dialog, and a touch outside does nothing.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.please_check_your_data_connection))
                                .setTitle(getString(R.string.not_connected));
                        builder.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
                // The Handler is bound to the thread running this callback; after 3000 ms it
                // toggles the legend once, opening it if it is still hidden.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLegend(legendButton);
                    }
                },3000);
            } catch (SQLException e) {
                throw e;
            }
        }
    }

    /**
     * Returns without saving when the train number is not five characters, the travel date is
     * empty or the station list is null; a null travel date throws NullPointerException at the
     * equals call.
     */
    public void saveStations(String trainNo, String travelDate, ArrayList<String> stations){
        if(trainNo==null || trainNo.length()!=5 || travelDate.equals(""))
            return;
        if(stations==null)
            return;
        NtesDbHelper db = new NtesDbHelper(this);
        try {
            // A database failure closes the helper and rethrows, so the caller decides how to
            // report it.
            db.saveRoute(trainNo, travelDate,stations);
        }catch (SQLException e) {
            db.close();
            throw e;
        }
    }

    /**
     * Each entry is split on "!" and field 1 is the station code, so "x!ABC!y" looks up "ABC".
     * Stations without coordinates are left out of the lines but still drive the state changes
     * below.
     */
    public void drawRoute(ArrayList<String> stations){
        List<LatLng> currentLocations = new ArrayList<LatLng>();
        List<LatLng> nextLocations = new ArrayList<LatLng>();
        List<LatLng> sourceLocations = new ArrayList<LatLng>();
        List<LatLng> divertLocations = new ArrayList<LatLng>();

        NtesDbHelper db = new NtesDbHelper(this);
        try {
            // addRed switches on and off at the diverted endpoints; addNext turns true at the
            // current station and never turns back.
            boolean addRed = false;
            boolean addNext = false;

            String divertedSourceCode = "",divertedDestinationCode = "";
            // Only a "Diverted" alert supplies endpoints, taken from getSequence of the first and
            // last entries of getStops; a "between" alert leaves both codes empty, so no red
            // stretch is drawn.
            if(this.trainInfo.getAlertMessage().contains("Diverted") || this.trainInfo.getAlertMessage().contains("between")){
                if(this.trainInfo.getAlertMessage().contains("Diverted")){
                    divertedSourceCode = this.trainInfo.getStops().get(0).getSequence();
                    divertedDestinationCode = this.trainInfo.getStops().get(this.trainInfo.getStops().size()-1).getSequence();
                }
            }
            for (int i = 0; i < stations.size(); i++) {
                String record = stations.get(i);
                String[] fields = record.split("!");
                StationRecord stationRecord = db.getStationCoordinates(fields[1].trim());
                // An empty current station code sets addNext at the first station, so the whole
                // route goes to the blue list.
                addNext = (this.trainInfo.getCurrentStationCode().trim().equals(fields[1].trim()) ||
                        this.trainInfo.getCurrentStationCode().equals("")) ? true : addNext;

                // Toggling before the coordinates are added puts the first endpoint inside the red
                // stretch and the second outside it. With stations A, B, C, D and endpoints B and
                // D, the red line runs B to C.
                if((!divertedSourceCode.equals("") || !divertedDestinationCode.equals("")) &&
                        (divertedSourceCode.equals(fields[1].trim()) || divertedDestinationCode.equals(fields[1].trim())))
                    addRed = !addRed;

                if (stationRecord != null && stationRecord.getElapsedTime()!=null && stationRecord.getNotes()!=null) {
                    if(addRed)
                        divertLocations.add(new LatLng(Double.parseDouble(stationRecord.getElapsedTime()),
                                    Double.parseDouble(stationRecord.getNotes())));

                    // current station
                    if(this.trainInfo.getCurrentStationCode().trim().equals(fields[1].trim()))
                        currentLocations.add(new LatLng(Double.parseDouble(stationRecord.getElapsedTime()),
                                Double.parseDouble(stationRecord.getNotes())));

                    if(addNext)
                        nextLocations.add(new LatLng(Double.parseDouble(stationRecord.getElapsedTime()),
                            Double.parseDouble(stationRecord.getNotes())));
                    else
                        currentLocations.add(new LatLng(Double.parseDouble(stationRecord.getElapsedTime()),
                                Double.parseDouble(stationRecord.getNotes())));
                } 
            }

            // Green covers stations before the current one plus the current one; blue covers the
            // current station onward.
            if(currentLocations.size()>0)
                this.drawGreenLine(currentLocations);
            if(nextLocations.size()>0)
                this.drawBlueLine(nextLocations);
            if(sourceLocations.size()>0)
                this.drawRedLine(sourceLocations);
            if(divertLocations.size()>0)
                this.drawRedLine(divertLocations);
        } catch (SQLException e) {
            db.close();
        }catch(Exception e){
            db.close();
            Toast.makeText(this,getString(R.string.unable_to_show_map),Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Semi-transparent green (alpha 200 of 255), 12 pixels wide; the points are set after the
     * polyline is added.
     */
    public void drawGreenLine(List<LatLng> locations){
        Polyline line = this.map.addPolyline(new PolylineOptions()
                .color(Color.argb(200, 8, 138, 8)).width(12.0F));
        line.setPoints(locations);
    }

    /**
     * Zero or negative minutes give the no_delay string. Above 60 minutes the count is shown as
     * hours and minutes, so 135 becomes "02:15" followed by the hours and delayed_by strings; 60
     * or fewer stay in minutes, so 45 becomes "45" followed by delayed_by_min.
     */
    public String formatDelay(int minutes){
        String delayedBy = getString(R.string.no_delay);
        if(minutes!=0 && minutes>=0)
            delayedBy = (minutes > 60 ? formatMinutes(minutes) + " " + getString(R.string.hours) + " " + getString(R.string.delayed_by) : minutes + " " + getString(R.string.delayed_by_min));
        return delayedBy;
    }

    public void drawBlueLine(List<LatLng> nextLocations){
        Polyline line = this.map.addPolyline(new PolylineOptions()
                .color(Color.BLUE).width(12.0F));
        line.setPoints(nextLocations);
    }

    /**
     * Zero-pads both parts to two digits: 135 gives "02:15" and 605 gives "10:05". Hours are not
     * capped, so 6000 gives "100:00"; zero or negative input gives "00:00".
     */
    public String formatMinutes(int minutes){
        String hhmm = "00:00";
        if (minutes > 0) {
            hhmm = ((minutes / 60) < 10 ? "0" + (minutes / 60) + ":" : "" + (minutes / 60) + ":") + ((minutes % 60) < 10 ? "0" + (minutes % 60) : "" + (minutes % 60));
        }

        return hhmm;
    }

    public void drawRedLine(List<LatLng> sourceLocations){
        Polyline line = this.map.addPolyline(new PolylineOptions()
                .color(Color.RED).width(12.0F));
        line.setPoints(sourceLocations);
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the saved route for the current train number and travel date. The list goes to
     * drawRoute, which expects each entry to hold a "!"-separated station code in field 1.
     */
    public ArrayList<String> loadCachedStations() {
        NtesDbHelper db = new NtesDbHelper(this);
        try {
            return db.getSavedRouteStationNames(this.trainNumber, this.trainInfo.getTravelDate());
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Raw AsyncTask, so parameters and results pass as Object and are cast back in each callback.
     * The progress dialog is built when the task is constructed on the main thread in onMapReady.
     */
    private class FetchScheduleTask extends AsyncTask{
        private ProgressDialog progressDialog = new ProgressDialog(OnMapsActivity.this);

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work; touches outside the dialog do
            // not close it.
            this.progressDialog.setMessage(OnMapsActivity.this.getString(R.string.please_wait));
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        @Override
        protected ApiResult<ScheduleInfo> doInBackground(Object... params) {
            // The array given to execute was created as a String[], so casting the varargs
            // Object[] back to String[] succeeds.
            return fetchSchedule((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, so showResult may touch dialogs and the map.
            showResult((ApiResult<ScheduleInfo>)result);
        }

        protected ApiResult<ScheduleInfo> fetchSchedule(String ... params){
            ScheduleInfo scheduleInfo = new ScheduleInfo();
            new ArrayList<>();
            // Plain query naming the service, the full-schedule sub-service, the train number and
            // the start date.
            String msg = "service=TrainRunningMob&subService=GetFullScheduleJson&trainNo=" + params[0] + "&startDate=" + params[1];
            try {
                JSONObject json = new JSONObject();
                // The hash is computed over the plain query before msg is replaced by its
                // ciphertext; reversing these two steps would sign the ciphertext.
                String hash = ApiHelper.sign(msg.trim() + "HASH_SALT_PLACEHOLDER").toUpperCase();

                msg = CipherUtil.encryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", msg.trim()).trim();
                // Request payload is the uppercase hash, a "#", then the ciphertext as hex, sent
                // as the "jsonIn" field of a JSON body.
                String res = hash + "#" + CipherUtil.stringToHex(msg);
                json.put("jsonIn", res);

                String line = "";
                URL url = new URL(ApiHelper.getServiceUrl());
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                // Connect and read each give up after 15 seconds, and the resulting exception
                // becomes an error result below.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");

                String nonce = ApiHelper.generateNonce();
                // Each request sends a fresh nonce inside the header name ("meta" plus the nonce),
                // with the signed nonce as its value.
                conn.setRequestProperty("meta" + nonce,ApiHelper.signNonce(nonce));

                conn.connect();

                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                dos.writeBytes(json.toString());
                dos.flush();
                dos.close();

                // Any status other than 200 leaves the body empty, so the task returns a
                // ScheduleInfo with no fields set from the response.
                if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String readLine;
                    while ((readLine = reader.readLine()) != null) {
                        line += readLine;
                    }
                    reader.close();
                } else {
                    line = "";
                }
                conn.disconnect();
                if (!line.equals("")) {
                    // The response mirrors the request: a "jsonIn" hex string, turned into bytes
                    // and a String with the platform charset, then decrypted with the same key and
                    // IV into JSON with AlertMsg, AlertMsgHindi and stations.
                    String encrypted = (String) new JSONObject(line.toString()).get("jsonIn");
                    if (!encrypted.equals("")) {
                        line = CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", new String(CipherUtil.hexToBytes(encrypted)));
                        JSONObject responseJsonObject = new JSONObject(line);
                        String alertMessage = responseJsonObject.getString("AlertMsg");
                        scheduleInfo.setAlertMessage(alertMessage);
                        scheduleInfo.setAlertMessageHindi(responseJsonObject.getString("AlertMsgHindi"));
                        // Stations are read only when there is no alert or the alert reports a
                        // diversion or partial run; an empty array leaves the stations unset.
                        if (alertMessage.equals("") || alertMessage.contains("Diverted") || alertMessage.contains("between")) {
                            JSONArray stationArray = responseJsonObject.getJSONArray("stations");
                            ArrayList<String> stationList = new ArrayList<String>();
                            for (int i = 0; i < stationArray.length(); i++) {
                                stationList.add(stationArray.getString(i));
                            }
                            if (stationList.size() > 0)
                                scheduleInfo.setStations(stationList);
                        }
                    }
                }
                return new ApiResult<ScheduleInfo>(scheduleInfo);
            }
            catch(Exception e){
                e.printStackTrace();
                return new ApiResult<ScheduleInfo>(e);
            }
        }

        /**
         * The progress dialog is dismissed first so every branch below starts with it closed.
         */
        protected void showResult(ApiResult<ScheduleInfo> result){
            try {
                if (this.progressDialog.isShowing())
                    this.progressDialog.dismiss();
                if (this.isCancelled())
                    Toast.makeText(OnMapsActivity.this, OnMapsActivity.this.getString(R.string.cancelled_by_user), Toast.LENGTH_LONG).show();
                // An error result shows a generic toast and draws nothing.
                if (result.getError()!=null)
                    Toast.makeText(OnMapsActivity.this, OnMapsActivity.this.getString(R.string.some_problem_try_later), Toast.LENGTH_LONG).show();
                else {
                    // Only a result with no alert is saved and drawn; any alert, including a
                    // diversion, is shown in a dialog instead.
                    if (result.value.alertMessage.equals("")) {
                        ArrayList<String> stations = result.value.stations;
                        // Saved before drawing so the next opening for this train and date takes
                        // the saved-route path in onMapReady. A null station list is skipped by
                        // saveStations, but the loop below then throws and the outer catch shows a
                        // toast.
                        OnMapsActivity.this.saveStations(OnMapsActivity.this.trainNumber, OnMapsActivity.this.trainInfo.getTravelDate(), stations);
                        List<LatLng> currentLocations = new ArrayList<LatLng>();
                        List<LatLng> nextLocations = new ArrayList<LatLng>();
                        List<LatLng> sourceLocations = new ArrayList<LatLng>();
                        List<LatLng> divertLocations = new ArrayList<LatLng>();

                        NtesDbHelper db = new NtesDbHelper(OnMapsActivity.this);
                        try {
                            boolean addRed = false;
                            boolean addNext = false;

                            String divertedSourceCode = "", divertedDestinationCode = "";
                            // Divert endpoints come from the activity's trainInfo, not from the
                            // fetched alert, and follow the same toggling and splitting rules as
                            // drawRoute.
                            if (OnMapsActivity.this.trainInfo.getAlertMessage().contains("Diverted") || OnMapsActivity.this.trainInfo.getAlertMessage().contains("between")) {
                                if (OnMapsActivity.this.trainInfo.getAlertMessage().contains("Diverted")) {
                                    divertedSourceCode = OnMapsActivity.this.trainInfo.getStops().get(0).getSequence();
                                    divertedDestinationCode = OnMapsActivity.this.trainInfo.getStops().get(OnMapsActivity.this.trainInfo.getStops().size() - 1).getSequence();
                                }
                            }
                            for (int i = 0; i < stations.size(); i++) {
                                String record = stations.get(i);
                                String[] fields = record.split("!");
                                StationRecord stationRecord = db.getStationCoordinates(fields[1].trim());
                                addNext = (OnMapsActivity.this.trainInfo.getCurrentStationCode().trim().equals(fields[1].trim()) ||
                                        OnMapsActivity.this.trainInfo.getCurrentStationCode().equals("")) ? true : addNext;

                                if ((!divertedSourceCode.equals("") || !divertedDestinationCode.equals("")) &&
                                        (divertedSourceCode.equals(fields[1].trim()) || divertedDestinationCode.equals(fields[1].trim())))
                                    addRed = !addRed;

                                if (stationRecord != null && stationRecord.getElapsedTime()!=null && stationRecord.getNotes()!=null) {
                                    if (addRed)
                                        divertLocations.add(new LatLng(Double.parseDouble(stationRecord.getElapsedTime()),
                                                Double.parseDouble(stationRecord.getNotes())));

                                    // current station
                                    if (OnMapsActivity.this.trainInfo.getCurrentStationCode().trim().equals(fields[1].trim()))
                                        currentLocations.add(new LatLng(Double.parseDouble(stationRecord.getElapsedTime()),
                                                Double.parseDouble(stationRecord.getNotes())));

                                    if (addNext)
                                        nextLocations.add(new LatLng(Double.parseDouble(stationRecord.getElapsedTime()),
                                                Double.parseDouble(stationRecord.getNotes())));
                                    else
                                        currentLocations.add(new LatLng(Double.parseDouble(stationRecord.getElapsedTime()),
                                                Double.parseDouble(stationRecord.getNotes())));
                                }
                            }

                            if (currentLocations.size() > 0)
                                OnMapsActivity.this.drawGreenLine(currentLocations);
                            if (nextLocations.size() > 0)
                                OnMapsActivity.this.drawBlueLine(nextLocations);
                            if (sourceLocations.size() > 0)
                                OnMapsActivity.this.drawRedLine(sourceLocations);
                            if (divertLocations.size() > 0)
                                OnMapsActivity.this.drawRedLine(divertLocations);
                        } catch (SQLException e) {
                            db.close();
                        } catch (Exception e) {
                            db.close();
                            Toast.makeText(OnMapsActivity.this, OnMapsActivity.this.getString(R.string.unable_to_show_map), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                    else {
                        // Shows the fetched alert, HTML-decoded Hindi text in the "hi" locale; the
                        // dialog closes on back or on an outside touch.
                        AlertDialog.Builder builder = new AlertDialog.Builder(OnMapsActivity.this);
                        builder.setMessage(OnMapsActivity.this.getString(R.string.locale).equals("hi") ?
                                Html.fromHtml(result.value.getAlertMessageHindi()) : result.value.getAlertMessage())
                                .setTitle(OnMapsActivity.this.getString(R.string.message));
                        AlertDialog dialog = builder.create();
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                }
            }catch(Exception e){
                // Any failure while saving or reading the result ends in a toast rather than a
                // crash.
                Toast.makeText(OnMapsActivity.this, OnMapsActivity.this.getString(R.string.unable_to_show_map), Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(OnMapsActivity.this,SpotTrainActivity.class);
        intent.putExtra("trnNo",trainNumber);
        intent.putExtra("jStn", journeyStation);
        intent.putExtra("dType",dataType);
        // Default back handling finishes this activity.
        super.onBackPressed();
    }

    /** Identifies which analytics tracker to use. */
    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up and intent fields set before getMapAsync, so onMapReady, which runs
        // later on the main thread, reads them.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_on_maps);
        this.trainNumberText = (TextView)this.findViewById(R.id.tnum);
        this.sourceText = (TextView)this.findViewById(R.id.tsrc);
        this.legendLayout = (LinearLayout)this.findViewById(R.id.legend_lay);
        this.legendButton = (ImageView)this.findViewById(R.id.mapinfo);

        Intent intent = this.getIntent();
        if(intent!=null) {
            this.trainNumber = intent.getStringExtra("trnNo");
            this.journeyStation = intent.getStringExtra("jStn");
            this.dataType = intent.getStringExtra("dType");
            this.stationList = intent.getStringArrayListExtra("stnlistMap");
            // trainInfo is dereferenced below without a null check, so a launch intent must carry
            // the "trnInfoMap" extra.
            this.trainInfo = (TrainInfo) intent.getSerializableExtra("trnInfoMap");
            // The "hi" locale shows HTML-decoded Hindi train and station names; other locales show
            // the English names, the route in title case.
            if(this.getString(R.string.locale).equals("hi")){
                this.trainNumberText.setText(this.trainInfo.getTrainNumber() + "-" + Html.fromHtml(this.trainInfo.getTrainHindiName()));
                this.sourceText.setText(Html.fromHtml(this.trainInfo.getSourceNameHindi() + " - " + this.trainInfo.getDestinationNameHindi()));
            }
            else{
                this.trainNumberText.setText(this.trainInfo.getTrainNumber() + "-" + this.trainInfo.getTrainName());
                this.sourceText.setText(NameFormatter.toTitleCase(this.trainInfo.getSourceName() + " - " + this.trainInfo.getDestinationName()));
            }
        }
        ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        this.analytics = FirebaseAnalytics.getInstance(this);
        // Reports the screen to Firebase and records it as a user property.
        this.analytics.setCurrentScreen(this,"On Map",null);
        this.analytics.setUserProperty("Screen", "On Map");

        Tracker tracker = this.getTracker(TrackerType.APP_TRACKER);
        tracker.setScreenName("On Map");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        // The screen name is set only for this one hit and cleared afterwards, so later hits on
        // the cached tracker do not carry it.
        tracker.setScreenName((String)null);
    }

    /**
     * Toggles the legend and swaps the arrow icon, up when open and down when closed; the view
     * passed in must be an ImageView or the cast throws.
     */
    public void showLegend(View view){
        ImageView imageView = (ImageView)view;
        if(this.legendLayout.getVisibility()==LinearLayout.GONE) {
            this.legendLayout.setVisibility(LinearLayout.VISIBLE);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.up));
        }
        else {
            this.legendLayout.setVisibility(LinearLayout.GONE);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.down));
        }
    }


}
