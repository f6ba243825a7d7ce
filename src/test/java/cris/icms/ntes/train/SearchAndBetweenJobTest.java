/*
 * Tests train search by name and the trains-between-stations query against the local service. The
 * search test also replaces the service with one that fails, to check the error toast. between
 * drives the query form from the main menu and returns the result activity it started.
 */
package cris.icms.ntes.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

public class SearchAndBetweenJobTest extends ServiceTest {

    @Test
    public void findTrainByNameAndOpenItsSchedule() throws Exception {
        NtesActivity menu = menu();
        menu.Schedule(null);
        ScheduleActivity schedule = next(menu, ScheduleActivity.class);
        ((EditText) schedule.findViewById(R.id.train2)).setText("rajdhani");
        // Text that isn't a train number makes getSchedule start SearchTrainActivity instead of a
        // schedule.
        schedule.getSchedule(null);
        final SearchTrainActivity search = next(schedule, SearchTrainActivity.class);
        waitFor(() -> rows(search, R.id.train_list) == 3);
        ListView list = (ListView) search.findViewById(R.id.train_list);
        // Clicking the third of the three matches opens the schedule for 12951, read from the
        // "trainNo" extra.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        assertEquals("12951", next(search, TrainScheduleActivity.class).getIntent().getStringExtra("trainNo"));

        ((EditText) search.findViewById(R.id.train1)).setText("vande");
        // A name with no match fills the header with "No train found" instead of rows.
        search.sendMessage(null);
        waitFor(() -> text(search, R.id.header).contains("No train found"));

        // After breakService the server replies 500, and the screen shows the generic problem
        // toast.
        breakService();
        search.sendMessage(null);
        waitFor(() -> search.getString(R.string.some_problem_try_later).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Station fields take the "Name - CODE" text that the autocomplete would insert, and type is
     * the train-type spinner index.
     */
    TBSResultActivity between(String from, String to, int type) throws Exception {
        NtesActivity menu = menu();
        menu.TBS(null);
        TrainBtwStationActivity tbs = next(menu, TrainBtwStationActivity.class);
        ((AutoCompleteTextView) tbs.findViewById(R.id.stnCodeF)).setText(from);
        ((AutoCompleteTextView) tbs.findViewById(R.id.stnCodeT)).setText(to);
        ((Spinner) tbs.findViewById(R.id.spTrainType)).setSelection(type);
        tbs.getTrainsBtwStn(null);
        return next(tbs, TBSResultActivity.class);
    }

    @Test
    public void trainsBetweenStationsOfOneType() throws Exception {
        // Index 0 returns both trains on this route, while index 2 leaves only 54163.
        final TBSResultActivity all = between("Prayagraj Jn - PRYJ", "Kanpur Central - CNB", 0);
        waitFor(() -> rows(all, R.id.tbs_result_list) == 2);
        final TBSResultActivity passenger = between("Prayagraj Jn - PRYJ", "Kanpur Central - CNB", 2);
        waitFor(() -> rows(passenger, R.id.tbs_result_list) == 1);
        assertTrue(((android.widget.TextView) row(passenger, R.id.tbs_result_list, 0).findViewById(R.id.tvtnum)).getText().toString().equals("54163"));
        // A pair with no direct service shows the "No direct trains" header.
        final TBSResultActivity none = between("Bhopal Jn - BPL", "Surat - ST", 0);
        waitFor(() -> text(none, R.id.header).startsWith("No direct trains"));
    }
}
