// Stand-in for the Firebase job dispatcher's Google Play driver; here it only holds the context.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
