/*
 * Runs once when the process starts. It applies the language stored under the "lang" preference,
 * defaulting to "en", as both the JVM default locale and the base context's resource locale. It
 * then gives Remote Config defaults for the forced-update keys and starts a fetch whose values are
 * activated only if it succeeds.
 */
package cris.icms.ntes.train;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyApplication extends Application {

    private static final String TAG = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        android.support.multidex.MultiDex.install(this);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = sharedPreferences.getString("lang", "en");

        // Change locale settings in the app.
        DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
        Configuration conf = new Configuration();
        Locale locale = new Locale(lang);

        Locale.setDefault(locale);
        conf.locale = locale;
        getBaseContext().getResources().updateConfiguration(conf, dm);



        // Get Remote Config instance.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Set default Remote Config params.
        Map<String, Object> remoteConfigDefaults = new HashMap<String, Object>();
        // These defaults apply until a fetch is activated: no forced update, with the version and
        // store link the update check would use.
        remoteConfigDefaults.put("force_update_required", false);
        remoteConfigDefaults.put(
                "force_update_current_version", "2.2");
        remoteConfigDefaults.put(
                "force_update_store_url",
                "https://play.google.com/store/apps/details?id=cris.icms.ntes.ima");

        remoteConfig.setDefaults(remoteConfigDefaults);

        // Values fetched within the last 60 seconds are served from cache instead of contacting
        // the server again.
        long cacheExpiration = 60;

        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful())
                        {
                            Log.d(TAG, "remote config is fetched.");
                            // Fetched values take effect only after activateFetched; a failed
                            // fetch leaves the defaults or previously active values in place.
                            remoteConfig.activateFetched();

                        }
                    }
                });
    }


}
