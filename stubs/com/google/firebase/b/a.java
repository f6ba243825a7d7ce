// Stand-in for Firebase Remote Config (FirebaseRemoteConfig), a client of Google's servers that
// these machines lack. It keeps the defaults it is given; a fetch completes with nothing new.
package com.google.firebase.b;

import com.google.android.gms.b.e;

import java.util.HashMap;
import java.util.Map;

public class a {
    private static final a INSTANCE = new a();
    private final Map<String, Object> values = new HashMap<>();

    public static a a() {
        return INSTANCE;
    }

    /** Sets the defaults. */
    public void a(Map<String, Object> defaults) {
        values.putAll(defaults);
    }

    /** Fetches with the given cache expiry: there is no server, so nothing new arrives. */
    public e<Void> a(long cacheExpirationSeconds) {
        return new e<Void>(true);
    }

    /** Activates what was fetched. */
    public boolean b() {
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
