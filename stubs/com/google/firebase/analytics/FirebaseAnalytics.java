// Stand-in for Firebase Analytics, a client of Google's servers: it keeps the screen and user
// properties it is told and sends nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    public String currentScreen;
    public final Map<String, String> userProperties = new HashMap<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
