/*
 * Exercises favourites storage, push notices and the news topic switch directly through
 * Robolectric, without the HTTPS service. The favourites test fills FavouriteScheduleDb directly
 * and checks that the activities list and delete the rows, so both sides must open the same
 * database. The push test sends one message to the messaging service and follows it through the
 * posted notification, the job log, the inbox list and deletion through the contextual action
 * mode.
 */
package cris.icms.ntes.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavouritesAndNoticesJobTest {

    @Test
    public void favouriteTrainsAndStationsListedAndDeleted() {
        // Uses the application context, and the later counts show that the activities read and
        // change these same rows.
        FavouriteScheduleDb db = new FavouriteScheduleDb(RuntimeEnvironment.getApplication());
        db.insertTrain("12301", "HOWRAH RAJDHANI EXPRESS", "x");
        db.insertTrain("12002", "NEW DELHI BHOPAL SHATABDI EXPRESS", "y");
        db.insertStation("NDLS", "NEW DELHI", "नई दिल्ली", "CNB", "KANPUR CENTRAL", "कानपुर");
        ManageFavActivity manage = Robolectric.buildActivity(ManageFavActivity.class).setup().get();
        ListView entries = (ListView) manage.findViewById(R.id.favList);
        // Row 0 of the manage list opens the train favourites, and row 1, clicked further down,
        // opens the station favourites.
        entries.performItemClick(null, 0, 0);
        FavTrainActivity trains = Robolectric.buildActivity(FavTrainActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        ListView list = (ListView) trains.findViewById(R.id.savSch_List);
        assertEquals(2, list.getAdapter().getCount());
        // Station rows are cast to CancelledTrain as well, because both favourite screens take the
        // same item type for deletion.
        trains.deleteItems(java.util.Collections.singletonList((CancelledTrain) list.getAdapter().getItem(0)));
        assertEquals(1, db.getTrainList().size());

        entries.performItemClick(null, 1, 1);
        FavStationActivity stations = Robolectric.buildActivity(FavStationActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        ListView stationList = (ListView) stations.findViewById(R.id.savSch_List);
        assertEquals(1, stationList.getAdapter().getCount());
        stations.deleteItems(java.util.Collections.singletonList((CancelledTrain) stationList.getAdapter().getItem(0)));
        assertEquals(0, db.getStationList().size());
    }

    @Test
    public void favouritesKeepTheirTablesThroughAnUpgrade() {
        FavouriteScheduleDb db = new FavouriteScheduleDb(RuntimeEnvironment.getApplication());
        // Calls the upgrade from version 1 to 2 directly, then checks that the train table still
        // takes inserts and can be read.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        db.insertTrain("12301", "HOWRAH RAJDHANI EXPRESS", "x");
        assertEquals(1, db.getTrainList().size());
    }

    @Test
    public void pushMessageIsPostedStoredListedAndRunsTheJob() {
        // Clears earlier log output so the MyJobService count below comes only from this message.
        ShadowLog.clear();
        Robolectric.buildActivity(NtesActivity.class).setup();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Fog");
        data.put("body", "Trains run late today");
        service.onMessageReceived(new RemoteMessage("news", data, null));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // A log entry under the MyJobService tag shows that receiving the message ran the job.
        assertTrue(ShadowLog.getLogsForTag("MyJobService").size() > 0);
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView notes = (ListView) inbox.findViewById(R.id.Note_list);
        assertEquals(1, notes.getAdapter().getCount());
        // The title is checked only by its prefix, so extra text after "Fog" still passes.
        assertTrue(((NotificationItem) notes.getAdapter().getItem(0)).getTitle().startsWith("Fog"));
        notes.setItemChecked(0, true);
        // Reads the private action-mode and callback fields of AbsListView to click Delete, so the
        // test runs the real delete path after the row is checked.
        android.view.ActionMode mode = org.robolectric.util.ReflectionHelpers.getField(notes, "mChoiceActionMode");
        android.widget.AbsListView.MultiChoiceModeListener actions = org.robolectric.util.ReflectionHelpers.getField(notes, "mMultiChoiceModeCallback");
        actions.onActionItemClicked(mode, mode.getMenu().findItem(R.id.delete));
        assertEquals(0, new NtesDbHelper(inbox).getNotifications().size());
        // The header is shown again once the inbox list is empty.
        assertEquals(android.view.View.VISIBLE, inbox.findViewById(R.id.header).getVisibility());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
    }

    @Test
    public void newsSwitchUnsubscribesAndSubscribes() {
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // A MenuBuilder lets onCreateOptionsMenu inflate the menu so the switch's action view can
        // be reached without a toolbar.
        android.support.v7.view.menu.MenuBuilder menu = new android.support.v7.view.menu.MenuBuilder(inbox);
        inbox.onCreateOptionsMenu(menu);
        android.widget.Switch news = (android.widget.Switch) menu.findItem(R.id.switchId).getActionView();
        news.setChecked(true);
        assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
        news.setChecked(false);
        assertTrue(!FirebaseMessaging.getInstance().topics.contains("news"));
        // Turning the switch off removes the news topic and stores "N" under the "notice"
        // preference.
        assertEquals("N", android.preference.PreferenceManager.getDefaultSharedPreferences(inbox).getString("notice", ""));
    }
}
