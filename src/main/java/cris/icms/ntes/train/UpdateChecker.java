/*
 * Decides from three Remote Config values whether the listener should be told to show an update
 * prompt. Callers chain with(context), setListener and check. check reads whatever values Remote
 * Config currently holds and does not fetch new ones itself.
 */
package cris.icms.ntes.train;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Asks for an update when Remote Config says one is required and names a version other than the
 * installed one.
 */
public class UpdateChecker {

    public interface UpdateListener {
        void showUpdateDialog(String url);
    }

    private final Context context;
    private UpdateListener listener;

    private UpdateChecker(Context context) {
        this.context = context;
    }

    public static UpdateChecker with(Context context) {
        return new UpdateChecker(context);
    }

    public UpdateChecker setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (!remoteConfig.getBoolean("force_update_required")) {
            return;
        }
        String currentVersion = remoteConfig.getString("force_update_current_version");
        String appVersion;
        try {
            // If the installed package can't be found, the version is "", so any non-empty
            // configured version triggers the prompt.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        // Uses exact string equality, so "2.1" and "2.1.0" count as different. With no listener
        // set, nothing happens.
        if (!currentVersion.equals(appVersion) && listener != null) {
            listener.showUpdateDialog(remoteConfig.getString("force_update_store_url"));
        }
    }
}
