/*
 * Tests the schedule screens: looking up a typed number, saving a schedule and reopening it from
 * storage, the saved-list context menu, and an unknown number. openSchedule goes from the main
 * menu to ScheduleActivity and types the number. Setting the text alone is enough for
 * TrainScheduleActivity to be started.
 */
package cris.icms.ntes.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScheduleJobTest extends ServiceTest {

    /**
     * No button handler is called, because typing a full number into train2 already starts the
     * next activity.
     */
    TrainScheduleActivity openSchedule(String number) throws Exception {
        NtesActivity menu = menu();
        menu.Schedule(null);
        ScheduleActivity schedule = next(menu, ScheduleActivity.class);
        ((EditText) schedule.findViewById(R.id.train2)).setText(number);
        return next(schedule, TrainScheduleActivity.class);
    }

    @Test
    public void typedNumberShowsTheScheduleWithItsStopsAndType() throws Exception {
        final TrainScheduleActivity train = openSchedule("12301");
        // The service data gives train 12301 seven stops, and the row count is polled because the
        // list fills asynchronously.
        waitFor(() -> rows(train, R.id.stn_list) == 7);
        assertEquals("12301", text(train, R.id.tvtnum));
        assertTrue(text(train, R.id.tvtname).contains("HOWRAH RAJDHANI"));
        assertTrue(text(train, R.id.tvttype), text(train, R.id.tvttype).contains("Rajdhani"));
        assertTrue(text(train, R.id.tvtsrc).contains("HWH"));
    }

    @Test
    public void savedScheduleReopensFromTheSavedCopy() throws Exception {
        final TrainScheduleActivity train = openSchedule("12002");
        waitFor(() -> rows(train, R.id.stn_list) == 6);
        // The menu item is given the save icon before it is passed to onOptionsItemSelected.
        RoboMenuItem save = new RoboMenuItem(R.id.action_save);
        save.setIcon(R.drawable.ic_save);
        train.onOptionsItemSelected(save);
        // A freshly built ScheduleActivity lists the saved schedule as one row.
        ScheduleActivity list = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        assertEquals(1, rows(list, R.id.Trn_list));
        ((EditText) list.findViewById(R.id.train2)).setText("12002");
        TrainScheduleActivity saved = next(list, TrainScheduleActivity.class);
        // No waitFor is needed here, because the saved copy fills all six rows as soon as setup
        // finishes.
        assertEquals(6, rows(saved, R.id.stn_list));
        assertTrue(text(saved, R.id.tvsavedt), text(saved, R.id.tvsavedt).length() > 0);
    }

    @Test
    public void savedNumberWithALeadingZeroKeepsItInTheContextMenu() throws Exception {
        // Inserts the row with raw SQL so the stored number keeps its leading zero.
        new FavouriteScheduleDb(menu()).getWritableDatabase().execSQL("insert into fav_schedule (train_number, train_name, train_hindi_name, save_date, save_date_hindi) values ('02301', 'HOWRAH SPECIAL', 'x', '18-December', 'x')");
        ScheduleActivity list = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // Item 1 of the context menu puts the saved number back into train2 unchanged, and item 0
        // then deletes the saved row.
        contextMenu(list, R.id.Trn_list, 0, 1);
        assertEquals("02301", text(list, R.id.train2));
        contextMenu(list, R.id.Trn_list, 0, 0);
        assertEquals(0, new FavouriteScheduleDb(list).getScheduleTrains().size());
    }

    @Test
    public void unknownNumberShowsTheServiceAlert() throws Exception {
        TrainScheduleActivity train = openSchedule("99999");
        // The service's reply for an unknown number reaches the user as an alert whose message
        // contains "99999 not found".
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("99999 not found"));
    }
}
