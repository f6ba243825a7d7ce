// Stand-in for Firebase Remote Config (FirebaseRemoteConfig), a client of Google's servers that
// these machines lack. It keeps the defaults it is given; a fetch completes with nothing new.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaults(Map<String, Object> defaults) {
        values.putAll(defaults);
    }

    /** Fetches with the given cache expiry: there is no server, so nothing new arrives. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Activates what was fetched: nothing was. */
    public boolean activateFetched() {
        return false;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }
}
