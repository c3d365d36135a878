/*
 * Drives GiftUtils against a real LinearLayout in a Robolectric activity. The tests send chat
 * entities whose content is a gift id and read back the banner views GiftUtils adds, each banner
 * found by a tag made of the user id followed by the gift id. They cover merging repeated gifts
 * into one banner, dropping the least recently updated banner when a fourth arrives, timing out
 * untouched banners on the main thread, and ending the background Timer thread when initGiftView
 * runs again or the activity is destroyed.
 */
package com.tencent.qcloud.xiaozhibo.daren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity;
import com.tencent.qcloud.xiaozhibo.daren.LiveGiftBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GiftUtilsTest {
    private LinearLayout ll;
    private GiftUtils gu;
    /**
     * Becomes true once getChildCount runs on any thread other than the main looper's thread. The
     * timeout test uses this to assert that the layout was read from the main thread.
     */
    private boolean offMainThread;

    private void init() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ll = new LinearLayout(a) {
            @Override
            public int getChildCount() {
                offMainThread |= Looper.myLooper() != Looper.getMainLooper();
                return super.getChildCount();
            }
        };
        ll.setOrientation(LinearLayout.VERTICAL);
        a.setContentView(ll);
        gu = new GiftUtils(a);
        gu.initGiftView(ll);
        // Only gift ids 5 and 6 are loaded, with num 2 and 1. The first test still expects content
        // "1" to produce a described banner, so that id must resolve without these beans.
        gu.setDataBeans(Arrays.asList(new Gson().fromJson(
                "[{\"id\":5,\"name\":\"玫瑰\",\"num\":2},{\"id\":6,\"name\":\"火箭\",\"num\":1}]", LiveGiftBean.DataBean[].class)));
    }

    /**
     * Builds a gift message from user, with sender name "n" followed by the user id and the gift
     * id as its content, and passes it to showGift directly on the test thread.
     */
    private void send(String user, String content) {
        TCChatEntity e = new TCChatEntity();
        e.setUserId(user);
        e.setSenderName("n" + user);
        e.setContent(content);
        gu.showGift(e);
    }

    /**
     * Reads a TextView inside the banner tagged tag. If no banner has that tag, findViewWithTag
     * returns null and this throws NullPointerException.
     */
    private String text(String tag, int id) {
        return ((TextView) ll.findViewWithTag(tag).findViewById(id)).getText().toString();
    }

    @Test
    public void repeatedGiftAddsToTheSameBanner() {
        init();
        send("u1", "5");
        send("u1", "5");
        assertEquals(1, ll.getChildCount());
        assertEquals("nu1", text("u15", R.id.tv_nickname));
        assertEquals("送出 玫瑰", text("u15", R.id.tv_desc));
        // Gift 5 has num 2, and two sends show x4 (2 + 2). Later, two sends of gift 1 show x2 in a
        // second banner, so each user and gift pair gets its own banner.
        assertEquals("x4", text("u15", R.id.mtv_giftNum));
        send("u1", "1");
        send("u1", "1");
        assertEquals(2, ll.getChildCount());
        assertEquals("送出 鼓励金", text("u11", R.id.tv_desc));
        assertEquals("x2", text("u11", R.id.mtv_giftNum));
    }

    @Test
    public void fourthBannerReplacesTheLeastRecentlyUpdated() throws Exception {
        // The 5 ms sleeps give each send a distinct time. The order is u1/5, u1/1, u2/6, then u1/5
        // is updated again, which leaves u1/1 as the least recently updated banner when u3/6
        // arrives fourth.
        init();
        send("u1", "5");
        Thread.sleep(5);
        send("u1", "1");
        Thread.sleep(5);
        send("u2", "6");
        Thread.sleep(5);
        send("u1", "5");
        send("u3", "6");
        // Straight after the fourth send, four children are present. The displaced u11 banner is
        // expected to be gone only after the looper idles 500 ms.
        assertEquals(4, ll.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, ll.getChildCount());
        assertNull(ll.findViewWithTag("u11"));
        assertEquals("x4", text("u15", R.id.mtv_giftNum));
        assertNotNull(ll.findViewWithTag("u26"));
        assertNotNull(ll.findViewWithTag("u36"));
    }

    @Test
    public void untouchedBannersLeaveTogetherAfterThreeSecondsOnTheMainThread() throws Exception {
        init();
        long t0 = System.currentTimeMillis();
        send("u1", "6");
        send("u2", "5");
        // Polls for up to 8.5 s of wall time. Each round advances the looper 100 ms and sleeps 20
        // ms so the background Timer thread can post its removals, and the loop stops as soon as
        // the column is empty.
        while (ll.getChildCount() > 0 && System.currentTimeMillis() - t0 < 8500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(0, ll.getChildCount());
        // The column empties no earlier than 3 s after the first send. offMainThread staying false
        // shows that the removal work touched the layout only on the main looper.
        assertTrue(System.currentTimeMillis() - t0 >= 3000);
        assertFalse(offMainThread);
    }

    /**
     * Runs start and returns the new thread whose name starts with "Timer-", the default naming
     * java.util.Timer uses. It finds that thread by comparing the live threads before and after,
     * and fails if none appeared.
     */
    private static Thread newTimerThread(Runnable start) {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start.run();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && t.getName().startsWith("Timer-")) return t;
        throw new AssertionError("no sweep thread");
    }

    @Test
    public void sweepEndsWhenStartedAgainOrTheActivityIsDestroyed() throws Exception {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        GiftUtils g = new GiftUtils(c.get());
        LinearLayout group = new LinearLayout(c.get());
        // Each initGiftView call is expected to start its own Timer thread. The first thread must
        // end within 2 s after the second call, and the second thread must end only after the
        // activity controller destroys the activity.
        Thread first = newTimerThread(() -> g.initGiftView(group));
        Thread second = newTimerThread(() -> g.initGiftView(group));
        first.join(2000);
        assertFalse(first.isAlive());
        c.destroy();
        second.join(5000);
        assertFalse(second.isAlive());
    }
}
