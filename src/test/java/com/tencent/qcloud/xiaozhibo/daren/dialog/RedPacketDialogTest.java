/*
 * Tests RedPacketDialog against the local AppServer. open fetches the cover for a member and room
 * through the app's HTTP client, builds the dialog from it and sets the anchor, so each dialog
 * starts from server data. The tests cover the countdown that reveals the grab button and
 * grabbing. A successful grab opens RedPacketOpenDialog and closes this dialog; otherwise it shows
 * a state text. They also cover the receive-detail link, the follow toggle and error toasts. The
 * countdown is driven by advancing the main looper, while network replies are awaited with
 * waitFor.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.RedPacketDetail;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedPacketDialogTest extends ServerReplacementBase {
    private RedPacketDialog open(String mid, String live) throws Exception {
        String cover = call("LiveVideo/redEnvelopeCover", new JSONObject().put("mid", mid).put("live_id", live));
        RedPacketDialog d = new RedPacketDialog(a, new Gson().fromJson(cover, RedPacketDetail.class), live);
        // Member "2003" gets anchor "1002"; every other member gets "1001".
        d.setAnchorId(mid.equals("2003") ? "1002" : "1001", mid);
        d.show();
        return d;
    }

    /**
     * The Dialog overload searches the window's decor view, so ids are looked up in the dialog's
     * own view tree.
     */
    private static String text(android.app.Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    @Test
    public void countdownThenGrabOpensTheResult() throws Exception {
        RedPacketDialog d = open("2001", "501");
        // The dialog must keep the activity as its owner.
        assertNotNull(d.getOwnerActivity());
        View grab = d.findViewById(R.id.iv_grab);
        // 65 seconds is 01:05, yet 01:04 shows after one idle, so the first tick runs at once.
        d.setTime(65);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:04", text(d, R.id.timer_tv));
        assertEquals(View.INVISIBLE, grab.getVisibility());
        // Each further second of looper time takes one off: 01:04 becomes 01:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:03", text(d, R.id.timer_tv));
        ((TextView) d.findViewById(R.id.content_tv)).setText(""); // so the server's refresh shows
        // 65 more seconds runs the countdown past zero: grab becomes visible and both timer views
        // are hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals(View.VISIBLE, grab.getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.timer_tv).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.time_title_tv).getVisibility());
        // Reaching zero refetches the cover, whose content text fills the cleared view.
        waitFor(() -> text(d, R.id.content_tv).equals("主播的红包"));

        grab.performClick();
        // The open dialog appears only after the grab reply arrives, so this waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketOpenDialog);
        android.app.Dialog o = ShadowDialog.getLatestDialog();
        assertTrue(o.isShowing());
        // The amount "33" comes from the server's grab reply, and the content text carries over.
        assertEquals("33", text(o, R.id.num_tv));
        assertEquals("主播的红包", text(o, R.id.content_tv));
        // A successful grab dismisses this dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void grabStatesAndDetailLink() throws Exception {
        // The first grab by member 2001 claims the envelope, so the second dialog for the same
        // member sees it as already claimed.
        open("2001", "501").findViewById(R.id.iv_grab).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketOpenDialog);

        RedPacketDialog again = open("2001", "501");
        again.findViewById(R.id.iv_grab).performClick();
        waitFor(() -> text(again, R.id.red_packet_state_tv).equals("已经领取红包"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.red_packet_state_tv).getVisibility());
        // The state text takes the grab button's place.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_grab).getVisibility());
        again.findViewById(R.id.look_detail_tv).performClick();
        android.app.Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof RedEnvelopeReceiveDetailDialog);
        android.view.ViewGroup list = detail.findViewById(R.id.receive_list_ll);
        // The detail list fills after the server replies; its one receiver is the earlier grab.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("星星", ((TextView) list.getChildAt(0).findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("33", ((TextView) list.getChildAt(0).findViewById(R.id.num_tv)).getText().toString());

        RedPacketDialog expired = open("2003", "502");
        // For member 2003 in room 502 the follow control is hidden.
        assertEquals(View.GONE, expired.findViewById(R.id.follow_tv).getVisibility());
        expired.findViewById(R.id.iv_grab).performClick();
        waitFor(() -> text(expired, R.id.red_packet_state_tv).equals("红包已失效"));
        // The expired grab shows its state text and leaves the dialog open.
        assertTrue(expired.isShowing());
    }

    @Test
    public void followTogglesFromServerStatus() throws Exception {
        RedPacketDialog d = open("2001", "501");
        View follow = d.findViewById(R.id.follow_tv);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("关注", text(d, R.id.follow_tv));
        // Each click changes the text only after the server replies with the new status.
        follow.performClick();
        waitFor(() -> text(d, R.id.follow_tv).equals("已关注"));
        follow.performClick();
        waitFor(() -> text(d, R.id.follow_tv).equals("关注"));
        // A member who already follows sees the followed text as soon as the dialog opens.
        assertEquals("已关注", text(open("2002", "501"), R.id.follow_tv));
    }

    @Test
    public void errorsAreToasted() throws Exception {
        RedPacketDialog d = open("2001", "501");
        // Unknown member "9999" makes the server reply with an error, shown as a toast; the dialog
        // stays open.
        d.setAnchorId("1001", "9999");
        d.findViewById(R.id.iv_grab).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        pointAtClosedPort();
        d.findViewById(R.id.follow_tv).performClick();
        waitFor(() -> "请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed follow request leaves the text unchanged.
        assertEquals("关注", text(d, R.id.follow_tv));
    }
}
