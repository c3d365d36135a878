/*
 * Shared fixture for the dialog tests. Before each test it starts an AppServer on a free port from
 * a seed file, puts its address into TCHTTPMgr.SERVER_PROPERTY, and builds an activity to show
 * dialogs from. After each test it clears the property and stops the server. Helpers wait for
 * asynchronous results while running main-looper work, fetch one server reply synchronously, and
 * move the property to a port with nothing listening.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import appserver.AppServer;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the dialog tests: the server replacement on a free port and an activity to show from. */
abstract class ServerReplacementBase {
    AppServer server;
    AppCompatActivity a;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back with getPort.
        server = AppServer.start(0, new File("stubs/appserver/seed.json"));
        System.setProperty(TCHTTPMgr.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared before stopping, so the address of the stopped server is not left for the next
        // test.
        System.clearProperty(TCHTTPMgr.SERVER_PROPERTY);
        server.stop();
    }

    static void waitFor(BooleanSupplier ok) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds. Each round idles the main looper so
        // callbacks posted there run. The final assert fails the test on timeout.
        for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ok.getAsBoolean());
    }

    /** The server's reply to one call, as the live room would fetch it. */
    static String call(String path, JSONObject param) throws Exception {
        String[] r = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        // onFailure also counts down, so a failed call returns null instead of blocking until the
        // timeout.
        TCHTTPMgr.getInstance().request("https://api.example/app/" + path, param, new TCHTTPMgr.Callback() {
            public void onSuccess(JSONObject d) { r[0] = d.toString(); done.countDown(); }
            public void onFailure(int c, String m) { done.countDown(); }
        });
        // A reply must arrive within 10 seconds, or the test fails.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return r[0];
    }

    static void pointAtClosedPort() throws Exception {
        // Binds a free port and releases it on leaving the try block, so the property then names a
        // port with nothing listening.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty(TCHTTPMgr.SERVER_PROPERTY, "http://127.0.0.1:" + s.getLocalPort());
        }
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
