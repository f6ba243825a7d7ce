/*
 * Binds each row's "var" and "val" strings into tvVar and tvVal of the status layout; a missing
 * key shows empty text.
 */
package cris.icms.ntes.train;

import android.app.Activity;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/** Notification rows ("var", "val") in the status layout. */
public class MessageListAdapter extends SimpleAdapter {

    public MessageListAdapter(Activity context, List<HashMap<String, String>> rows) {
        super(context, rows, R.layout.status, new String[]{"var", "val"}, new int[]{R.id.tvVar, R.id.tvVal});
    }
}
