/*
 * Reuses DivertRowAdapter's row layout by copying each row's cancel keys into the divert keys.
 */
package cris.icms.ntes.train;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;

/** Partially cancelled trains: DivertRowAdapter's rows with the cancelled-from and -to stations. */
public class EpcListAdapter extends DivertRowAdapter {

    public EpcListAdapter(Activity context, List<HashMap<String, String>> items) {
        super(context, items);
        // The copy runs after super, mutating the caller's own maps in place. A row without a
        // cancel key gets null under the matching divert key.
        for (HashMap<String, String> row : items) {
            row.put("divertfrom", row.get("cancelfrom"));
            row.put("divertto", row.get("cancelto"));
            row.put("divertfromhindi", row.get("cancelfromhindi"));
            row.put("diverttohindi", row.get("canceltohindi"));
        }
    }
}
