/*
 * Shows LiveShareDialog with a caller-made TextView and checks that the view becomes the dialog's
 * content.
 */
package com.tencent.qcloud.xiaozhibo.common.dialog;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.xiaozhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveShareDialogTest {
    @Test
    public void showsGivenView() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView share = new TextView(a);
        // A generated id lets findViewById locate the view inside the dialog.
        share.setId(View.generateViewId());
        LiveShareDialog d = new LiveShareDialog(a, R.style.BottomDialog, share);
        d.show();
        assertTrue(d.isShowing());
        assertSame(share, d.findViewById(share.getId()));
        // The view's root is the dialog window's decor view, so it is placed in that window and
        // not in the activity.
        assertSame(d.getWindow().getDecorView(), share.getRootView());
        assertTrue(share.isShown());
    }
}
