/*
 * Covers start-up behaviour: each test builds the menu activity, acts on it, then inspects started
 * intents, preferences, loaded pages, dialogs or the database through Robolectric's shadows. One
 * test checks the CipherUtil helpers on their own.
 */
package cris.icms.ntes.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends ServiceTest {

    /**
     * Collects every Button in a view tree, the root included, depth-first in child order.
     */
    static void buttons(View view, List<Button> found) {
        if (view instanceof Button) found.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void launcherShowsTheMenuAndEachTileOpensItsScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cris.icms.ntes.train");
        // visible() attaches the window so a layout pass gives the tiles real sizes.
        NtesActivity menu = Robolectric.buildActivity(NtesActivity.class, launch).setup().visible().get();
        List<Button> tiles = new ArrayList<>();
        buttons(menu.getWindow().getDecorView(), tiles);
        assertEquals(8, tiles.size());
        System.out.println("First screen: " + menu.getTitle());
        for (Button tile : tiles) {
            System.out.println("  [" + tile.getText() + "] " + tile.getWidth() + "x" + tile.getHeight());
            assertTrue(tile.getText() + " is laid out", tile.getWidth() > 0 && tile.getHeight() > 0);
        }
        List<String> opened = new ArrayList<>();
        for (Button tile : tiles) {
            tile.performClick();
            // getNextStartedActivity removes the intent it returns, so each click reads its own. A
            // tile that starts nothing yields null and fails here with an exception.
            opened.add(shadowOf(menu).getNextStartedActivity().getComponent().getShortClassName());
        }
        // Eight tiles containing all eight distinct names means each tile opens a different
        // screen, in any order.
        assertTrue(opened.toString(), opened.containsAll(java.util.Arrays.asList(".TrainActivity", ".ScheduleActivity",
                ".StationActivity", ".TrainBtwStationActivity", ".CancelledActivity", ".DivertedActivity",
                ".RescheduledActivity", ".ManageFavActivity")));
    }

    @Test
    public void languageSwitchRestartsInHindiAndBack() {
        NtesActivity menu = menu();
        menu.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.hi));
        // Choosing Hindi saves lang in the default preferences and finishes this menu. The restart
        // is built from the intent it started.
        assertTrue(menu.isFinishing());
        assertEquals("hi", android.preference.PreferenceManager.getDefaultSharedPreferences(menu).getString("lang", ""));
        NtesActivity hindi = Robolectric.buildActivity(NtesActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("hi", hindi.getString(R.string.locale));
        hindi.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.en));
        assertEquals("en", Robolectric.buildActivity(NtesActivity.class, shadowOf(hindi).getNextStartedActivity()).setup().get().getString(R.string.locale));
    }

    @Test
    public void aboutPageInEachLanguage() {
        NtesActivity menu = menu();
        menu.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_settings));
        AboutActivity about = next(menu, AboutActivity.class);
        assertEquals("file:///android_asset/About.html", shadowOf((android.webkit.WebView) about.findViewById(R.id.wb1)).getLastLoadedUrl());
        // The choice outlasts this menu: an About screen built afterwards loads the Hindi page.
        menu.changeLanguage("hi");
        AboutActivity hindi = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("file:///android_asset/About_hi.html", shadowOf((android.webkit.WebView) hindi.findViewById(R.id.wb1)).getLastLoadedUrl());
    }

    @Test
    public void databaseOfAnotherVersionIsReplaced() throws Exception {
        NtesActivity menu = menu();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                menu.getDatabasePath("NTES_DB").toString() + "NTES_DB", null, 0);
        db.execSQL("UPDATE DB_VERSION SET VERSION = 22");
        db.close();
        NtesActivity again = menu();
        NtesDbHelper helper = new NtesDbHelper(again);
        // Version 23 and a filled station table mean the file was replaced.
        assertTrue(helper.isVersionMatching(23));
        assertTrue(helper.getStationNames().size() > 20);
    }

    /**
     * Counts support AlertDialogs among all dialogs Robolectric recorded as shown.
     */
    static int updateDialogs() {
        int count = 0;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.support.v7.app.AlertDialog) count++;
        }
        return count;
    }

    @Test
    public void updateDialogOnlyWhenAsked() {
        menu();
        assertEquals(0, updateDialogs());
        java.util.Map<String, Object> config = new java.util.HashMap<>();
        config.put("force_update_required", true);
        config.put("force_update_current_version", "2.3");
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(config);
        try {
            menu();
            // With force_update_required true and version "2.3" as defaults, the second menu adds
            // exactly one update dialog.
            assertEquals(1, updateDialogs());
        } finally {
            config.put("force_update_required", false);
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(config);
        }
    }

    @Test
    public void aesRoundTripAndHex() {
        String sealed = CipherUtil.encryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", "service=TrainRunningMob&trainNo=12301");
        // Hex must round-trip the trimmed ciphertext exactly before decryption.
        String hex = CipherUtil.stringToHex(sealed.trim());
        assertEquals(sealed.trim(), CipherUtil.hexToString(hex));
        assertEquals("service=TrainRunningMob&trainNo=12301", CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", CipherUtil.hexToString(hex)));
        // A 9-character key is not a valid AES key length (16, 24 or 32 bytes). encryptAes returns
        // null rather than throwing.
        assertEquals(null, CipherUtil.encryptAes("SHORT_KEY", "YOUR_16_CHAR_IV_", "x"));
    }
}
