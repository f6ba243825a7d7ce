/*
 * Drives the train running-status flow under Robolectric. spot() walks from the main menu through
 * the train screen to the status screen, and each test then checks what that screen shows, stores
 * or starts. The app's databases are read, or edited directly, to set up and check saved trains,
 * journeys and routes. Maps are checked through the markers and polylines that the GoogleMap class
 * on the test path keeps.
 */
package cris.icms.ntes.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;

public class SpotTrainJobTest extends ServiceTest {

    /**
     * Reaches the status screen the way a user would: the Spot tile, the number typed in, the
     * station picked, then ShowTR. It returns only once the train number field is filled, so
     * callers can read the screen at once.
     */
    SpotTrainActivity spot(String number, String station) throws Exception {
        NtesActivity menu = menu();
        menu.Spot(null);
        final TrainActivity train = next(menu, TrainActivity.class);
        ((EditText) train.findViewById(R.id.train1)).setText(number);
        final Spinner stations = (Spinner) train.findViewById(R.id.spinner2);
        // Waits until the spinner holds more than two entries, so the stations for the typed
        // number are there before one is picked.
        waitFor(() -> stations.getCount() > 2);
        for (int i = 0; i < stations.getCount(); i++) {
            // Matches the entry ending in "-" plus the code, e.g. "-CNB" for CNB. There is no
            // break, so with several matches the last one stays selected; with none, the spinner
            // keeps its current selection.
            if (String.valueOf(stations.getItemAtPosition(i)).endsWith("-" + station)) stations.setSelection(i);
        }
        train.ShowTR(null);
        final SpotTrainActivity spot = next(train, SpotTrainActivity.class);
        // An empty train number field means the status answer has not been shown yet.
        waitFor(() -> text(spot, R.id.tnu).length() > 0);
        return spot;
    }

    @Test
    public void runningStatusOfALateTrain() throws Exception {
        SpotTrainActivity spot = spot("12302", "CNB");
        assertTrue(text(spot, R.id.tnu).startsWith("12302"));
        assertTrue(text(spot, R.id.tstn), text(spot, R.id.tstn).contains("CNB"));
        TextView delay = (TextView) spot.findViewById(R.id.tadel);
        // A 35-minute delay, written as hours and minutes, drawn in red.
        assertEquals("00:35 Hrs", delay.getText().toString());
        assertEquals(Color.RED, delay.getCurrentTextColor());
        FavouriteScheduleDb db = new FavouriteScheduleDb(spot);
        assertEquals(1, db.findTrainNames("12302").size());
        // The notification is both stored in the app's database and posted to the system
        // NotificationManager, which is read through Robolectric's shadow.
        assertEquals(1, new NtesDbHelper(spot).getNotifications().size());
        android.app.NotificationManager manager = (android.app.NotificationManager) spot.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(1, org.robolectric.Shadows.shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void divertedTrainShowsItsRoutePanel() throws Exception {
        final SpotTrainActivity spot = spot("12273", "CNB");
        assertEquals(View.VISIBLE, spot.findViewById(R.id.dRoute).getVisibility());
        spot.ShowD(spot.findViewById(R.id.dBtn));
        assertEquals(4, rows(spot, R.id.dstn_list));
    }

    @Test
    public void mapOfTheTrainShowsItsRoute() throws Exception {
        SpotTrainActivity spot = spot("12301", "CNB");
        spot.onMap(spot.findViewById(R.id.bmp));
        final OnMapsActivity map = next(spot, OnMapsActivity.class);
        final GoogleMap[] maps = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> maps[0] = m);
        final GoogleMap googleMap = maps[0];
        waitFor(() -> googleMap.polylines.size() > 0);
        // Waiting for a polyline first means the route is drawn before the markers are counted.
        assertTrue(googleMap.markers.size() >= 6);
    }

    @Test
    public void favouriteJourneySavedOnceAndReopenedFromItsTab() throws Exception {
        SpotTrainActivity spot = spot("12301", "CNB");
        org.robolectric.fakes.RoboMenuItem fav = new org.robolectric.fakes.RoboMenuItem(R.id.action_fav);
        fav.setIcon(R.drawable.ic_fav);
        spot.onOptionsItemSelected(fav);
        // Selected twice, yet one journey is stored, so a repeat adds no duplicate.
        spot.onOptionsItemSelected(fav);
        FavouriteScheduleDb db = new FavouriteScheduleDb(spot);
        assertEquals(1, db.getJourneyTrainList().size());

        TrainActivity train = org.robolectric.Robolectric.buildActivity(TrainActivity.class).setup().get();
        assertEquals(1, rows(train, R.id.Train_list));
        assertEquals(1, rows(train, R.id.Journey_list));
        android.widget.ListView recent = (android.widget.ListView) train.findViewById(R.id.Train_list);
        recent.performItemClick(null, 0, 0);
        assertEquals("12301", text(train, R.id.train1));
        android.widget.ListView journeys = (android.widget.ListView) train.findViewById(R.id.Journey_list);
        journeys.performItemClick(null, 0, 0);
        SpotTrainActivity again = next(train, SpotTrainActivity.class);
        assertEquals("CNB", again.getIntent().getStringExtra("jStn"));

        // A journey date ten days back, written as a day and a full English month name, with no
        // year.
        String passed = new java.text.SimpleDateFormat("dd-MMMM", java.util.Locale.ENGLISH)
                .format(new java.util.Date(System.currentTimeMillis() - 10L * 24 * 3600 * 1000));
        db.insertJourneyTrain("12002", "NEW DELHI BHOPAL SHATABDI EXPRESS", "x", "JHS", passed, "A");
        TrainActivity later = org.robolectric.Robolectric.buildActivity(TrainActivity.class).setup().get();
        android.widget.ListView both = (android.widget.ListView) later.findViewById(R.id.Journey_list);
        assertEquals(2, both.getAdapter().getCount());
        // Clicking the passed journey at position 1 still fills in its number. It also removes the
        // journey from both the database and the list shown.
        both.performItemClick(null, 1, 1);
        assertEquals("12002", text(later, R.id.train1));
        assertEquals(1, db.getJourneyTrainList().size());
        assertEquals(1, both.getAdapter().getCount());
    }

    @Test
    public void mapFromASavedJourneyWaitsForTheStationList() throws Exception {
        String today = new java.text.SimpleDateFormat("dd-MMMM", java.util.Locale.ENGLISH).format(new java.util.Date());
        new FavouriteScheduleDb(menu()).insertJourneyTrain("12301", "HOWRAH RAJDHANI EXPRESS", "x", "CNB", today, "A");
        TrainActivity train = org.robolectric.Robolectric.buildActivity(TrainActivity.class).setup().get();
        ((android.widget.ListView) train.findViewById(R.id.Journey_list)).performItemClick(null, 0, 0);
        final SpotTrainActivity spot = next(train, SpotTrainActivity.class);
        waitFor(() -> text(spot, R.id.tnu).length() > 0);
        spot.onMap(spot.findViewById(R.id.bmp));
        // onMap does not start the map screen at once. peek leaves the started intent queued, and
        // getNextStartedActivity below takes it.
        waitFor(() -> org.robolectric.Shadows.shadowOf(spot).peekNextStartedActivity() != null);
        // Seven entries in stnlistMap show the map waited for the full station list.
        assertEquals(7, org.robolectric.Shadows.shadowOf(spot).getNextStartedActivity().getStringArrayListExtra("stnlistMap").size());
    }

    @Test
    public void mapSkipsAStationWithoutCoordinates() throws Exception {
        SpotTrainActivity spot = spot("12301", "CNB");
        NtesDbHelper stations = new NtesDbHelper(spot);
        stations.openReadWrite();
        // Reads the helper's private database field by reflection to clear DHN's latitude in
        // place. The helper is opened read-write first and closed after.
        org.robolectric.util.ReflectionHelpers.<android.database.sqlite.SQLiteDatabase>getField(stations, "database")
                .execSQL("UPDATE STATION SET LATITUDE = NULL WHERE STATION_CODE = 'DHN'");
        stations.close();
        spot.onMap(spot.findViewById(R.id.bmp));
        final OnMapsActivity map = next(spot, OnMapsActivity.class);
        final GoogleMap[] maps = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> maps[0] = m);
        // The GoogleMap on the test path throws for a marker without a position, so a route line
        // appearing after DHN loses its latitude means the map was still drawn.
        waitFor(() -> maps[0].polylines.size() > 0);
    }

    @Test
    public void routesOfJourneysOverTwoDaysOldAreDeleted() throws Exception {
        NtesActivity menu = menu();
        java.text.SimpleDateFormat start = new java.text.SimpleDateFormat("MM-dd-yyyy", java.util.Locale.ENGLISH);
        String old = start.format(new java.util.Date(System.currentTimeMillis() - 5L * 24 * 3600 * 1000));
        String today = start.format(new java.util.Date());
        NtesDbHelper db = new NtesDbHelper(menu);
        db.saveRoute("12301", old, new java.util.ArrayList<>(java.util.Arrays.asList("HWH", "CNB")));
        db.saveRoute("12301", today, new java.util.ArrayList<>(java.util.Arrays.asList("HWH", "CNB")));
        menu.Spot(null);
        // Only opening the train screen happens between saving and checking. Doing so removes the
        // five-day-old route, while today's route keeps both stations.
        next(menu, TrainActivity.class);
        assertEquals(0, db.getSavedRoutes("12301", old).size());
        assertEquals(2, db.getSavedRoutes("12301", today).size());
    }

    @Test
    public void recentTrainWithALeadingZeroKeepsItInTheContextMenu() throws Exception {
        NtesActivity menu = menu();
        FavouriteScheduleDb db = new FavouriteScheduleDb(menu);
        db.insertTrain("02301", "HOWRAH SPECIAL", "x");
        menu.Spot(null);
        TrainActivity train = next(menu, TrainActivity.class);
        // On the first recent row, item 1 copies the number into the field and item 0 deletes the
        // train. The field must read "02301", with its leading zero kept.
        contextMenu(train, R.id.Train_list, 0, 1);
        assertEquals("02301", text(train, R.id.train1));
        contextMenu(train, R.id.Train_list, 0, 0);
        assertEquals(0, db.findTrainNames("02301").size());
    }
}
