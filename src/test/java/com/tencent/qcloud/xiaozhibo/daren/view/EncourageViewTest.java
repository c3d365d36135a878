/*
 * Checks that EncourageView shows a running total against a fixed cap of 1000 as the value modulo
 * 1000, in both the label and the progress bar. For example, 2500 shows as 500/1000.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.tencent.qcloud.xiaozhibo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncourageViewTest {
    @Test
    public void showsValueModuloThousand() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EncourageView v = new EncourageView(a);
        a.setContentView(v);
        TextView label = v.findViewById(R.id.tvEncourage);
        ProgressBar bar = v.findViewById(R.id.progressBar);
        v.setData(2500);
        assertEquals("500/1000", label.getText().toString());
        assertEquals(500, bar.getProgress());
        assertEquals(1000, bar.getMax());
        // An exact multiple of 1000 is expected to show as a full 1000/1000, not 0/1000.
        v.setData(1000);
        assertEquals("1000/1000", label.getText().toString());
        assertEquals(1000, bar.getProgress());
        v.setData(900);
        // addEncourage adds to the value already set, so 900 + 300 = 1200, which wraps to 200.
        v.addEncourage(300);
        assertEquals("200/1000", label.getText().toString());
        assertEquals(200, bar.getProgress());
    }
}
