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

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static void buttons(View view, List<Button> found) {
        if (view instanceof Button) found.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void launcherShowsTheMenuAndEachTileOpensItsScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cris.icms.ntes.train");
        NtesActivity menu = Robolectric.buildActivity(NtesActivity.class, launch).setup().get();
        List<Button> tiles = new ArrayList<>();
        buttons(menu.getWindow().getDecorView(), tiles);
        assertEquals(8, tiles.size());
        List<String> opened = new ArrayList<>();
        for (Button tile : tiles) {
            tile.performClick();
            opened.add(shadowOf(menu).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertTrue(opened.toString(), opened.containsAll(java.util.Arrays.asList(".TrainActivity", ".ScheduleActivity",
                ".StationActivity", ".TrainBtwStationActivity", ".CancelledActivity", ".DivertedActivity",
                ".RescheduledActivity", ".ManageFavActivity")));
    }

    @Test
    public void aesRoundTripAndHex() {
        String sealed = CipherUtil.encryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", "service=TrainRunningMob&trainNo=12301");
        String hex = CipherUtil.stringToHex(sealed.trim());
        assertEquals(sealed.trim(), CipherUtil.hexToString(hex));
        assertEquals("service=TrainRunningMob&trainNo=12301", CipherUtil.decryptAes("YOUR_16_CHAR_KEY", "YOUR_16_CHAR_IV_", CipherUtil.hexToString(hex)));
        assertEquals(null, CipherUtil.encryptAes("SHORT_KEY", "YOUR_16_CHAR_IV_", "x"));
    }
}
