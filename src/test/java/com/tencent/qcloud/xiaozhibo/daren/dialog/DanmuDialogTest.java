/*
 * Shows DanmuDialog over a Robolectric activity and checks its title text. It also checks that
 * each button reports the dialog and a boolean to the callback, then dismisses the dialog. The
 * calls list keeps the arguments in order, so one assertEquals checks both the values and that the
 * callback ran once.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.xiaozhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DanmuDialogTest {
    private AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private List<Object> calls = new ArrayList<>();

    private DanmuDialog show(String price) {
        // The callback appends the dialog, then the flag, so a two-element list means exactly one
        // call.
        DanmuDialog d = new DanmuDialog(a, R.style.AlertDialogStyle, price, (Dialog dlg, boolean ok) -> {
            calls.add(dlg);
            calls.add(ok);
        });
        d.show();
        return d;
    }

    @Test
    public void sureReportsTrueAndDismisses() {
        DanmuDialog d = show("5");
        // A non-empty price is placed inside the title sentence, here "5".
        assertEquals("此条弹幕消息需消费5人头", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.btn_sure).performClick();
        assertEquals(List.of(d, true), calls);
        assertFalse(d.isShowing());
    }

    @Test
    public void cancelReportsFalseAndEmptyPriceKeepsTitle() {
        DanmuDialog d = show("");
        // An empty price leaves the layout's default title unchanged.
        assertEquals("发送付费弹幕", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.btn_cancel).performClick();
        assertEquals(List.of(d, false), calls);
        assertFalse(d.isShowing());
    }
}
