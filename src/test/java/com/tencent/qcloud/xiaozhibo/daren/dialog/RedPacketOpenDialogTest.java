/*
 * Tests RedPacketOpenDialog, built either from a grab result fetched from the local AppServer or
 * from plain title and amount values. It checks the shown texts and the amount passed to the
 * listener when the detail link is used. It also checks the gift controls for the anchor and
 * non-anchor cases, and the error toasts from RedEnvelopeReceiveDetailDialog.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.google.gson.Gson;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.GetRedPacketResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedPacketOpenDialogTest extends ServerReplacementBase {
    /**
     * Calls getRedEnvelopes for envelope "9001" in room "501" and parses the reply as
     * GetRedPacketResult.
     */
    private static GetRedPacketResult grab(String mid) throws Exception {
        return new Gson().fromJson(call("LiveVideo/getRedEnvelopes", new JSONObject().put("mid", mid)
                .put("red_envelopes_id", "9001").put("live_id", "501")), GetRedPacketResult.class);
    }

    @Test
    public void showsTitleAndAmountAndDetailListsReceivers() throws Exception {
        // An earlier grab by another member, so the detail list later holds two receivers.
        grab("2001");
        int[] rt = {-1};
        RedPacketOpenDialog o = new RedPacketOpenDialog(a, grab("2002"), "9001", true);
        // This listener receives the amount as an int.
        o.setListener(got -> rt[0] = got);
        o.show();
        View root = o.getWindow().getDecorView();
        assertEquals("主播的红包", text(root, R.id.content_tv));
        assertEquals("33", text(root, R.id.num_tv));

        // The detail link closes this dialog, passes 33 to the listener and opens the detail
        // dialog.
        o.findViewById(R.id.detail_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(o.isShowing());
        assertEquals(33, rt[0]);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof RedEnvelopeReceiveDetailDialog);
        ViewGroup list = detail.findViewById(R.id.receive_list_ll);
        // Two receivers, one from each grab, listed in grab order and each with 33.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("星星", text(list.getChildAt(0), R.id.nickname_tv));
        assertEquals("33", text(list.getChildAt(0), R.id.num_tv));
        assertEquals("月亮", text(list.getChildAt(1), R.id.nickname_tv));
        assertEquals("33", text(list.getChildAt(1), R.id.num_tv));
    }

    @Test
    public void bothGiftControlsSendAGift() {
        int[] gifts = {0};
        for (boolean anchor : new boolean[] {false, true}) {
            // Plain constructor with title, amount "34", envelope id and the anchor flag.
            RedPacketOpenDialog o = new RedPacketOpenDialog(a, "红包", "34", "9001", anchor);
            o.setListener(() -> gifts[0]++);
            o.show();
            View btn = o.findViewById(R.id.send_gift_btn), parent = o.findViewById(R.id.send_gift_parent);
            // With the flag true, the button is hidden and the parent and heart are shown; with it
            // false, the reverse. Whichever control is shown calls the listener and dismisses the
            // dialog, so the total is 2.
            assertEquals(anchor ? View.INVISIBLE : View.VISIBLE, btn.getVisibility());
            assertEquals(anchor ? View.VISIBLE : View.INVISIBLE, parent.getVisibility());
            assertEquals(anchor ? View.VISIBLE : View.INVISIBLE, o.findViewById(R.id.heart_iv).getVisibility());
            (anchor ? parent : btn).performClick();
            assertFalse(o.isShowing());
        }
        assertEquals(2, gifts[0]);
    }

    @Test
    public void detailErrorsAreToasted() throws Exception {
        // Unknown envelope id "1" gets the server's error message as a toast.
        new RedEnvelopeReceiveDetailDialog(a, "1").show();
        waitFor(() -> "红包不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Later requests hit a port with nothing listening, so the generic retry text is toasted.
        pointAtClosedPort();
        new RedEnvelopeReceiveDetailDialog(a, "9001").show();
        waitFor(() -> "请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
