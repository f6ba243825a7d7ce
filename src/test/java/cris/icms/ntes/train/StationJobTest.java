/*
 * Covers the station screens: the live list of trains due at a station and saving that station,
 * plus the station-name search with a hit, no hit and a failing service. Each test fills in the
 * screen, calls its handler directly and waits for the answer to appear.
 */
package cris.icms.ntes.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalTime;

import servicestub.ServiceStub;

public class StationJobTest extends ServiceTest {

    @Test
    public void liveStationListsTheTrainsDueAndSavesThePair() throws Exception {
        // Fixes ServiceStub's clock at 05:00 today, so which trains are due does not depend on
        // when the test runs.
        ServiceStub.now = () -> LocalDate.now().atTime(LocalTime.of(5, 0));
        NtesActivity menu = menu();
        menu.Live(null);
        StationActivity station = next(menu, StationActivity.class);
        ((AutoCompleteTextView) station.findViewById(R.id.stnCode)).setText("New Delhi - NDLS");
        ((RadioButton) station.findViewById(R.id.fhr)).setChecked(true);
        station.getTrains(null);
        final LiveStationActivity live = next(station, LiveStationActivity.class);
        waitFor(() -> rows(live, R.id.stnTrn_list) > 0);
        assertEquals(2, rows(live, R.id.stnTrn_list));
        // Two trains are due at NDLS, and the first row is 12002.
        assertEquals("12002", ((android.widget.TextView) row(live, R.id.stnTrn_list, 0).findViewById(R.id.tvtnum)).getText().toString());
        assertTrue(text(live, R.id.header), text(live, R.id.header).contains("NDLS"));
        live.saveFavourite();
        StationActivity again = org.robolectric.Robolectric.buildActivity(StationActivity.class).setup().get();
        // saveFavourite stores the station, so a fresh StationActivity lists it as one saved row.
        assertEquals(1, rows(again, R.id.stn_list));
    }

    @Test
    public void stationSearchByNameFillsTheStationScreen() throws Exception {
        NtesActivity menu = menu();
        menu.Live(null);
        StationActivity station = next(menu, StationActivity.class);
        ((AutoCompleteTextView) station.findViewById(R.id.stnCode)).setText("JHAN");
        station.ClearFrom(null);
        final StationSearchActivity search = next(station, StationSearchActivity.class);
        ((EditText) search.findViewById(R.id.stnStr)).setText("JHAN");
        search.searchStationName(null);
        waitFor(() -> rows(search, R.id.station_list) == 1);
        ListView list = (ListView) search.findViewById(R.id.station_list);
        // Passes the row's own view from the adapter. Picking it returns to the station screen
        // with the full name and code filled in.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        StationActivity filled = next(search, StationActivity.class);
        assertEquals("Jhansi Jn - JHS", ((AutoCompleteTextView) filled.findViewById(R.id.stnCode)).getText().toString());
    }

    @Test
    public void searchWithNoMatchLeavesNoRows() throws Exception {
        final StationSearchActivity search = org.robolectric.Robolectric.buildActivity(StationSearchActivity.class,
                new android.content.Intent().putExtra("REQ", "S")).setup().get();
        ((EditText) search.findViewById(R.id.stnStr)).setText("pur");
        search.searchStationName(null);
        waitFor(() -> rows(search, R.id.station_list) == 3);
        ((EditText) search.findViewById(R.id.stnStr)).setText("XYZ");
        search.searchStationName(null);
        // The header naming XYZ shows the second answer has arrived. Only then is the list
        // checked, so the three earlier rows must have been cleared.
        waitFor(() -> text(search, R.id.header).contains("XYZ"));
        assertEquals(0, rows(search, R.id.station_list));
    }

    @Test
    public void searchTellsTheUserWhenTheServiceFails() throws Exception {
        final StationSearchActivity search = org.robolectric.Robolectric.buildActivity(StationSearchActivity.class,
                new android.content.Intent().putExtra("REQ", "S")).setup().get();
        // breakService makes the search fail, which must show the some_problem_try_later toast.
        breakService();
        ((EditText) search.findViewById(R.id.stnStr)).setText("pur");
        search.searchStationName(null);
        waitFor(() -> search.getString(R.string.some_problem_try_later).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
