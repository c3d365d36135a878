/*
 * Checks RedPacketTimerView's countdown. It covers the once-a-second mm:ss label started from
 * setData's seconds, the values passed to the time-changed listener, the switch to the grab label
 * at the end, and that new data or detaching from the window stops the earlier count.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.xiaozhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTimerViewTest {
    /**
     * Each listener call is logged as running:time. For example, [true:64, true:63] reads as two
     * ticks while the count is still running.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Shadow of the main looper, whose fake clock the tests advance explicitly.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    private RedPacketTimerView timer(AppCompatActivity a) {
        RedPacketTimerView v = new RedPacketTimerView(a);
        a.setContentView(v);
        v.setOnTimeChangedListener((run, t) -> calls.add(run + ":" + t));
        return v;
    }

    @Test
    public void countsDownEachSecondThenShowsGrab() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RedPacketTimerView v = timer(a);
        TextView tv = v.findViewById(R.id.timer_tv);
        v.setData("", 65);
        looper.idle();
        // Starting from 65 seconds, the first label after idling is already 01:04, matching the
        // first callback value of 64.
        assertEquals("01:04", tv.getText().toString());
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("01:03", tv.getText().toString());
        assertEquals("[true:64, true:63]", calls.toString());
        looper.idleFor(Duration.ofSeconds(63));
        assertEquals("00:00", tv.getText().toString());
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("抢", tv.getText().toString());
        // From 65, the count makes 65 running calls (64 down to 0) plus one final false:0, for 66
        // calls in total. Time 0 is at index 64 and the stop is at index 65.
        assertEquals(66, calls.size());
        assertEquals("true:0", calls.get(64));
        assertEquals("false:0", calls.get(65));
        assertEquals(0, v.getTime());
    }

    @Test
    public void newDataReplacesRunningCountdownAndDetachStopsIt() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RedPacketTimerView v = timer(a);
        TextView tv = v.findViewById(R.id.timer_tv);
        v.setData("", 5);
        looper.idleFor(Duration.ofSeconds(2));
        // Restarting at 605 shows 10:04 and must replace the 5-second count. Otherwise that count
        // would end during the next 10 s and log false:0.
        v.setData("", 605);
        looper.idle();
        assertEquals("10:04", tv.getText().toString());
        calls.clear();
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals("09:54", tv.getText().toString());
        assertEquals(10, calls.size());
        assertFalse(calls.contains("false:0"));
        // Replacing the content view detaches the timer view. Five more seconds then leave both
        // the label and the call count unchanged.
        a.setContentView(new TextView(a));
        looper.idleFor(Duration.ofSeconds(5));
        assertEquals("09:54", tv.getText().toString());
        assertEquals(10, calls.size());
    }
}
