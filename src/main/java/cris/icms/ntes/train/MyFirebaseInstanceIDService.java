/*
 * Handles instance ID token refreshes by reading the new token, logging only that a refresh
 * arrived, and passing the token to sendTokenToServer.
 */
package cris.icms.ntes.train;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The log line leaves out the token value itself.
        Log.d("MyFirebaseIIDService", "Refreshed token received");

        getString(R.string.msg_token_fmt, refreshedToken);

        sendTokenToServer(refreshedToken);

    }

    private void sendTokenToServer(String refreshedToken) {
    }
}
