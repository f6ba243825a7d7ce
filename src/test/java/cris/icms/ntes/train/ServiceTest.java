/*
 * Provides the base for tests that need the HTTPS service. Before each test it starts ServiceStub
 * on a free local port using the JSON data and keystore files, and points the ntes.service.url
 * system property at it. After each test it stops the server and sets ServiceStub.now back to the
 * system clock. The static helpers step the main looper, follow started activities and read views,
 * so subclasses can wait for asynchronous results.
 */
package cris.icms.ntes.train;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import servicestub.ServiceStub;

/** Runs the app against the service stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
    ServiceStub service;

    @Before
    public void startService() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port, and the socket is closed at once so the
        // server can bind to that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        service = new ServiceStub("stubs/servicestub/service-data.json").start(port, "stubs/servicestub/keystore.p12");
        System.setProperty("ntes.service.url", "https://localhost:" + port + "/NTESAppService");
    }

    @After
    public void stopService() throws Exception {
        service.stop();
        // ServiceStub.now is static, so a test that changed the clock would otherwise affect later
        // tests.
        ServiceStub.now = java.time.LocalDateTime::now;
    }

    /** Restarts the service stand-in on its port with data it can't answer from, so it replies 500. */
    void breakService() throws Exception {
        // Reads back the port as the digits between the last colon and the next slash of the URL,
        // so the restarted server keeps the address the app already uses.
        int port = Integer.parseInt(System.getProperty("ntes.service.url").replaceAll(".*:(\\d+)/.*", "$1"));
        service.stop();
        java.nio.file.Path data = java.nio.file.Files.createTempFile("broken", ".json");
        // The data holds an empty station entry and an empty train entry, which the server can't
        // answer from, so it replies 500.
        java.nio.file.Files.write(data, "{\"stations\":{\"X\":{}},\"types\":{},\"trains\":[{}],\"exceptions\":[]}".getBytes());
        service = new ServiceStub(data.toString()).start(port, "stubs/servicestub/keystore.p12");
    }

    /** Runs the main looper until the condition holds (the app's AsyncTasks answer on it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Makes up to 200 tries with a 50 ms pause after each, about ten seconds plus the idle
        // time, before failing.
        for (int i = 0; i < 200; i++) {
            // Idling the main looper runs the callbacks that are posted there, including AsyncTask
            // results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Starts the next activity that this one started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if a different activity was started, or throws if none was started,
        // because getNextStartedActivity then returns null.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int rows(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        // A list without an adapter counts as 0 rows, so waitFor can poll before the data has
        // arrived.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static View row(Activity activity, int id, int position) {
        ListView list = (ListView) activity.findViewById(id);
        // Builds a new view for that position from the adapter, rather than returning the
        // on-screen child.
        return list.getAdapter().getView(position, null, list);
    }

    /** Long-presses a row of the list and picks the context menu's item at that index. */
    static void contextMenu(Activity activity, int id, int position, int item) {
        ListView list = (ListView) activity.findViewById(id);
        // getChildAt counts only visible children, so position matches the adapter position only
        // while the list is scrolled to the top.
        list.showContextMenuForChild(list.getChildAt(position));
        // The context menu shows as the latest AlertDialog, whose item at the given index is then
        // clicked.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    static NtesActivity menu() {
        return Robolectric.buildActivity(NtesActivity.class).setup().get();
    }
}
