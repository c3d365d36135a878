/*
 * Checks PopWindowCountDownTimer.showCountDown over a 3000 ms count. A popup shows 3, 2 and 1 one
 * second apart while the activity window is dimmed to alpha 0.7. Afterwards the callback runs
 * exactly once, the alpha returns to 1 and the popup closes.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.xiaozhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PopWindowCountDownTimerTest {
    @Test
    public void showsThreeTwoOneOverDimmedWindowThenCallsBack() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(a);
        a.setContentView(root);
        // Runs any pending work from setContentView before the popup is shown against root.
        shadowOf(Looper.getMainLooper()).idle();
        int[] done = {0};
        PopWindowCountDownTimer.showCountDown(a, root, 3000, () -> done[0]++);
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        TextView num = pop.getContentView().findViewById(R.id.tv_textnum);
        for (String n : new String[]{"3", "2", "1"}) {
            // The first number is checked after a 0 ms idle, which only runs messages already due.
            // Each later number needs another 1000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n.equals("3") ? 0 : 1000));
            assertEquals(n, num.getText().toString());
            assertTrue(pop.isShowing());
            assertEquals(0.7f, a.getWindow().getAttributes().alpha, 0.001f);
            assertEquals(0, done[0]);
        }
        // Two more seconds go past the 3000 ms end. The label keeps the last number, 1, after the
        // popup closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, done[0]);
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0.001f);
        assertFalse(pop.isShowing());
        assertEquals("1", num.getText().toString());
    }
}
