/*
 * Screen that lists notifications saved in NtesDbHelper, with multi-select deletion and an
 * action-bar switch for the "news" topic subscription. onCreate reads the launch intent, creates
 * the notification channel on Android O and later, and cancels the system notification named by an
 * "id" extra. It then loads the stored items into a StatusAdapter. A contextual action mode tracks
 * selections in that adapter and, on delete, removes the chosen items from both the adapter and
 * the database. The switch state is kept in the "notice" preference, the same key NtesActivity
 * fills in on first launch.
 */
package cris.icms.ntes.train;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationActivity  extends AppCompatActivity {

    Switch notificationSwitch;
    String title;
    String message;
    ListView listView;
    TextView headerText;
    NtesDbHelper database;
    StatusAdapter adapter;
    ArrayList<HashMap<String, String>> notifications;
    /**
     * Taken from the "id" extra; the values 0 and 999 both mean there is no system notification to
     * cancel.
     */
    int notificationId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);
        this.setTitle(R.string.notification);
        listView = (ListView) findViewById(R.id.Note_list);

        Intent intend = getIntent();

        if (intend != null) {
            // 999 is the default when the intent has no "id" extra. Intents built by
            // MyFirebaseMessagingService add none, so opening from those skips the cancel below.
            notificationId = intend.getIntExtra("id", 999);
            title = intend.getStringExtra("title") != null ?  intend.getStringExtra("title") : "";
            message = intend.getStringExtra("msg") != null ?  intend.getStringExtra("msg") : "";
        }

        // The channel id is the one MyFirebaseMessagingService builds its notifications with. On
        // Android O and later, notifications need a registered channel, and IMPORTANCE_LOW posts
        // them without sound. Creating a channel again with the same id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // Logs every launch extra under the "traindata" tag for debugging.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d("traindata", "Key: " + key + " Value: " + value);
            }
        }
        headerText = (TextView) findViewById(R.id.header);
        database = new NtesDbHelper(this);

        // Cancels only when a real id was passed; for example, an intent with id 5 removes
        // notification 5 from the shade.
        if (notificationId != 999 && notificationId != 0) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.cancel(notificationId);
        }
        try {

            notifications = new ArrayList<>();
            ArrayList<NotificationItem> favorites = database.getNotifications();
            // The header doubles as the empty-state message. It is hidden when at least one item
            // exists and shows no_more_notification otherwise.
            if (favorites.size() > 0) {
                headerText.setText("");
                headerText.setVisibility(View.GONE);
            } else {
                headerText.setText(getString(R.string.no_more_notification));
                headerText.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < favorites.size(); i++) {
                NotificationItem favorite = favorites.get(i);
                HashMap<String, String>  trainData = new HashMap<>();
                trainData.put("var", "");
                trainData.put("val", favorite.getTitle() + "\n" + favorite.getMessage());

                notifications.add(trainData);
            }

            MessageListAdapter messageAdapter = new MessageListAdapter(this, notifications);

            listView.setAdapter(messageAdapter);

            // StatusAdapter with the fav_row layout holds the NotificationItem objects themselves.
            // The delete handler below reads them back by list position.
            adapter = new StatusAdapter(this, R.layout.fav_row, favorites, "train");
            listView.setAdapter(adapter);

            // CHOICE_MODE_MULTIPLE_MODAL starts the contextual action bar on long-press and sends
            // check changes to the listener below.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

            listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                                      boolean checked) {
                    // Update the title in the CAB with the number of selected items
                    int selectCount = listView.getCheckedItemCount();
                    // The count comes from the ListView, while the adapter keeps its own selection
                    // for each toggled position. For example, checking two rows shows "2" followed
                    // by the selected string.
                    mode.setTitle(selectCount + " " + getString(R.string.selected));
                    adapter.toggleSelection(position);
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    // Respond to clicks on the actions in the CAB
                    switch (item.getItemId()) {
                        case R.id.delete:
                            SparseBooleanArray selected = adapter.getSelected();
                            ArrayList<Integer> selectedIds = new ArrayList<>();
                            // Walks the selected positions from the highest key down, so removing
                            // an item does not shift the positions still to be read. For example,
                            // with rows 1 and 3 selected, row 3 is removed first and row 1 keeps
                            // its index.
                            for (int i = selected.size() - 1; i >= 0; i--) {
                                if (selected.valueAt(i)) {
                                    NotificationItem selectedItem = (NotificationItem) adapter.getItem(selected.keyAt(i));
                                    selectedIds.add(selectedItem.getId());
                                    adapter.removeItem(selectedItem);
                                }
                            }
                            // Database rows are deleted by their stored ids once the adapter has
                            // dropped the items. If the list is now empty, the empty-state header
                            // is shown again.
                            database.deleteNotifications(selectedIds);
                            if (adapter.isEmpty()) {
                                headerText.setVisibility(View.VISIBLE);
                                headerText.setText(getString(R.string.no_more_notification));
                            }
                            // Finishing the mode triggers onDestroyActionMode, which clears the
                            // adapter's selection so old positions do not carry into the next
                            // action mode.
                            mode.finish(); // Action picked, so close the CAB
                            return true;
                        default:
                            return false;
                    }
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Inflate the menu for the CAB
                    MenuInflater inflater = mode.getMenuInflater();
                    inflater.inflate(R.menu.fav_train, menu);
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Deselect all items when the CAB is removed.
                    adapter.clearSelection();
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // The menu is not changed here, so false tells the framework nothing was
                    // updated.
                    return false;
                }
            });

        } catch (SQLException exception){
            // SQL failures are rethrown unchanged, and the finally block still closes the helper.
            throw exception;
        } finally {
            database.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_note, menu);
        // Locate MenuItem with ActionView
        MenuItem menuItem = menu.findItem(R.id.switchId);

        // Access the Switch
        notificationSwitch = (Switch) menuItem.getActionView();

        // Only "Y" checks the switch; an empty or "N" value leaves it off. The state is restored
        // before the listener is attached, so restoring it does not resubscribe or show a toast.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        String setting = sharedPref.getString("notice", "");

        if (setting.equals("Y")) {
            notificationSwitch.setChecked(true);
        }

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking subscribes to "news", shows the registration token in a toast and the
                // log, and stores "Y". Unchecking unsubscribes and stores "N".
                if(isChecked) {
                    FirebaseMessaging.getInstance().subscribeToTopic("news");
                    String msg = getString(R.string.msg_subscribed);
                    Toast.makeText(NotificationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // getToken returns null until a token has been generated, and the formatted
                    // message then contains "null".
                    String token = FirebaseInstanceId.getInstance().getToken();

                    // Log and toast
                    msg = getString(R.string.msg_token_fmt, token);
                    Log.d("traindata", msg);
                    Toast.makeText(NotificationActivity.this, msg, Toast.LENGTH_LONG).show();
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    sharedPref
                            .edit()
                            .putString("notice", "Y")
                            .apply();
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("news");
                    String msg = getString(R.string.msg_unsubscribed);
                    Toast.makeText(NotificationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    sharedPref
                            .edit()
                            .putString("notice", "N")
                            .apply();
                }
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation starts NtesActivity with an explicit intent. Every item returns true,
        // which marks it as handled.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();

            intent.setClass(this, NtesActivity.class);
            this.startActivity(intent);
        }
        return true;
    }


}
