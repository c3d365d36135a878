/*
 * Checks, on Robolectric's main looper with its fake clock, the two ways CountDownTimerUtils
 * reports a countdown. One way writes a padded seconds label into a TextView and keeps it
 * unclickable until the end. The other calls a CallBackListener once per tick and once at the
 * finish.
 */
package com.tencent.qcloud.xiaozhibo.daren.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerUtilsTest {
    /**
     * Advances the main looper's fake clock by s seconds and runs every message that comes due in
     * that span, so the countdown moves only as far as this call allows.
     */
    private void idleFor(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void labelCountsDownThenRestoresButton() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView tv = new TextView(a);
        a.setContentView(tv);
        new CountDownTimerUtils(tv, 60000, 1000).start();
        idleFor(1);
        // One second into a 60000 ms count, the label expected is the 59 seconds left, padded with
        // two spaces on each side, and the view stays unclickable until the finish restores it.
        assertEquals("  59s  ", tv.getText().toString());
        assertFalse(tv.isClickable());
        idleFor(60);
        assertEquals("获取验证码", tv.getText().toString());
        assertTrue(tv.isClickable());
    }

    @Test
    public void listenerGetsTicksThenFinish() {
        List<String> events = new ArrayList<>();
        new CountDownTimerUtils(new CountDownTimerUtils.CallBackListener() {
            public void onFinish() { events.add("finish"); }
            // Adding 500 before dividing rounds left to the nearest second, so a value of either
            // 2995 or 3000 gives tick3.
            public void onTick(long left) { events.add("tick" + (left + 500) / 1000); }
        }, 3000, 1000).start();
        idleFor(10);
        // A 3000 ms count with a 1000 ms interval expects three ticks, the first at 3 seconds
        // left, then one finish. Ten idle seconds make sure nothing else follows.
        assertEquals(List.of("tick3", "tick2", "tick1", "finish"), events);
    }
}
