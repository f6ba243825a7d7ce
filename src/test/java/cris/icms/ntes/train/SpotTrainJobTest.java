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

    SpotTrainActivity spot(String number, String station) throws Exception {
        NtesActivity menu = menu();
        menu.Spot(null);
        final TrainActivity train = next(menu, TrainActivity.class);
        ((EditText) train.findViewById(R.id.train1)).setText(number);
        final Spinner stations = (Spinner) train.findViewById(R.id.spinner2);
        waitFor(() -> stations.getCount() > 2);
        for (int i = 0; i < stations.getCount(); i++) {
            if (String.valueOf(stations.getItemAtPosition(i)).endsWith("-" + station)) stations.setSelection(i);
        }
        train.ShowTR(null);
        final SpotTrainActivity spot = next(train, SpotTrainActivity.class);
        waitFor(() -> text(spot, R.id.tnu).length() > 0);
        return spot;
    }

    @Test
    public void runningStatusOfALateTrain() throws Exception {
        SpotTrainActivity spot = spot("12302", "CNB");
        assertTrue(text(spot, R.id.tnu).startsWith("12302"));
        assertTrue(text(spot, R.id.tstn), text(spot, R.id.tstn).contains("CNB"));
        TextView delay = (TextView) spot.findViewById(R.id.tadel);
        assertEquals("00:35 Hrs", delay.getText().toString());
        assertEquals(Color.RED, delay.getCurrentTextColor());
        FavouriteScheduleDb db = new FavouriteScheduleDb(spot);
        assertEquals(1, db.findTrainNames("12302").size());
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
        assertTrue(googleMap.markers.size() >= 6);
    }
}
