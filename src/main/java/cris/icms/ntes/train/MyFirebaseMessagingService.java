/*
 * Receives Firebase Cloud Messaging messages and turns each payload into a visible notification.
 * The same title and body are also saved in the local NtesDbHelper database. onMessageReceived
 * checks the data map and the notification part separately, and passes a title and body to
 * showNotification for each one present. A data payload also schedules MyJobService through
 * FirebaseJobDispatcher. Tapping a notification opens NotificationActivity, which lists the stored
 * entries.
 */
package cris.icms.ntes.train;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Map<String, String>  msg = remoteMessage.getData();
            showNotification(msg.get("title"), msg.get("body"));
            scheduleJob();

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getTitle() + ":" + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

        }
    }

    /**
     * Shows the message as a notification and stores it in the local database.
     */
    private void showNotification(String title, String body)  {
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP brings an existing NotificationActivity forward by clearing the activities
        // above it. FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A null or blank title falls back to "NTES", so a title of " " shows as "NTES".
        // Auto-cancel is off, so tapping the notification leaves it in the shade.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_note)
                .setContentTitle((title == null || title.trim().equals("")) ? "NTES" : title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(false)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NtesDbHelper database  = new NtesDbHelper(this);
        try {
            // The stored title uses the same fallback, so the list screen matches what the
            // notification showed. A storage failure is only logged and does not stop the
            // notification from being posted.
            database.saveNotification((title == null || title.trim().equals("")) ? "NTES" : title, body);
        } catch (Exception e) {
            Log.e(TAG, "Notification not stored", e);
            database.close();
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 1 makes each new notification replace the one currently shown instead of
        // stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // GooglePlayDriver runs the job through Google Play services. The tag "my-job-tag" names
        // the job to the dispatcher, and no constraints are set on it here.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }
}
