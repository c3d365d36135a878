/*
 * Drives LiveEncourageDialog against the local AppServer that ServerReplacementBase starts. The
 * dialog loads its data asynchronously, so each check uses waitFor until the views show the seed
 * values. The encourage type shows ranked rows with their own number colour and badge, plus the
 * member's place in the header. The gift type shows the anchor in the header and a send-gift
 * control that calls the listener and closes the dialog. Server and network errors appear as
 * toasts.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.qcloud.xiaozhibo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveEncourageDialogTest extends ServerReplacementBase {
    private static int badge(View v) {
        // Returns the resource id the user_state image was created from, so badges are compared by
        // resource rather than by pixels.
        return shadowOf(((ImageView) v.findViewById(R.id.user_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rankingRowsAndMemberHeader() throws Exception {
        LiveEncourageDialog d = new LiveEncourageDialog(a, "501", "2002", LiveEncourageDialog.TYPE_ENCOURAGE);
        d.show();
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        View head = d.findViewById(R.id.view_author);
        // Waits on both the list and the header, since either can be filled first: three rows, and
        // the member's rank "2".
        waitFor(() -> rv.getChildCount() == 3 && text(head, R.id.tvName).equals("2"));
        String[] names = {"星星", "月亮", "阿杰主播"}, totals = {"300", "120", "80"};
        // Position i uses colours[i] and badges[i], so each of the top three ranks has its own
        // number colour and badge.
        int[] colors = {R.color.color_EC4240, R.color.color_EE6E39, R.color.color_E9B13C};
        int[] badges = {R.drawable.logo_one_key2, R.mipmap.icon_red_vip, R.mipmap.icon_blue_vip};
        for (int i = 0; i < 3; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Rank numbers shown are 1-based positions: position 0 shows "1".
            assertEquals(String.valueOf(i + 1), text(row, R.id.tvNum));
            assertEquals(names[i], text(row, R.id.tvName));
            assertEquals(totals[i], text(row, R.id.tvEncourage));
            assertEquals(a.getColor(colors[i]), ((TextView) row.findViewById(R.id.tvNum)).getCurrentTextColor());
            assertEquals(badges[i], badge(row));
        }
        // The header repeats this member's row-2 total with its suffix, plus the rank and
        // nickname.
        assertEquals("120鼓励金", text(head, R.id.tvEncourage));
        assertEquals("2", text(head, R.id.tvName));
        assertEquals("月亮", text(head, R.id.tvNickName));
    }

    @Test
    public void giftTypeShowsAnchorAndSendsGift() throws Exception {
        LiveEncourageDialog d = new LiveEncourageDialog(a, "502", "2001", LiveEncourageDialog.TYPE_GIFT);
        int[] sent = {0};
        d.setOnEncourageSendGiftListener(() -> sent[0]++);
        d.show();
        View head = d.findViewById(R.id.view_author);
        waitFor(() -> text(head, R.id.tvNickName).equals("阿杰主播"));
        // In gift type the encourage list section is gone.
        assertEquals(View.GONE, d.findViewById(R.id.view_encourage).getVisibility());
        assertEquals("送我一个鼓励金", text(head, R.id.tvEncourage));
        // No rank is shown in gift type, so tvName is empty.
        assertEquals("", text(head, R.id.tvName));
        assertEquals(R.mipmap.icon_blue_vip, badge(head));
        head.findViewById(R.id.tvSendGift).performClick();
        // Lets posted click and dismiss work run before the count and visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent[0]);
        assertFalse(d.isShowing());
    }

    @Test
    public void errorsAreToasted() throws Exception {
        new LiveEncourageDialog(a, "999", "2001", LiveEncourageDialog.TYPE_ENCOURAGE).show();
        // For the unknown room the toast count reaches two, and the latest one carries the
        // server's message.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("直播间不存在", ShadowToast.getTextOfLatestToast());
        // Later requests go to a port with nothing listening, so they fail at the network level
        // and show the generic retry text; the count rises to four.
        pointAtClosedPort();
        LiveEncourageDialog d = new LiveEncourageDialog(a, "501", "2001", LiveEncourageDialog.TYPE_ENCOURAGE);
        d.show();
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());
        // After the failed load, no adapter is ever set on the list.
        assertNull(((RecyclerView) d.findViewById(R.id.recyclerView)).getAdapter());
    }
}
