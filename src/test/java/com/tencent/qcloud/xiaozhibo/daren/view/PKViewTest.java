/*
 * Checks how PKView renders a contest between a left and a right room built from JSON. This covers
 * the totals passed to PKProgressView, the winner status, grey colour filters on the losing side's
 * four avatars, the ace and mvp markers, the rank badges and the reset done by reload. A separate
 * test covers PKProgressView's measured width. Under the winner rule tested here, an update with
 * the flag true decides the winner from the totals (equal totals give 0), while an update with the
 * flag false keeps the previous status.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.PKDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import q.rorbin.badgeview.QBadgeView;

@RunWith(RobolectricTestRunner.class)
public class PKViewTest {
    /**
     * Avatar ids for each side, index 0 to 3. assertGrey checks all four on a side.
     */
    private static final int[] LEFT = {R.id.iv_left0, R.id.iv_left1, R.id.iv_left2, R.id.iv_left3};
    private static final int[] RIGHT = {R.id.iv_right0, R.id.iv_right1, R.id.iv_right2, R.id.iv_right3};
    private PKView pk;

    /**
     * Builds a PKDataBean from two totals and two comma-separated lists of fan objects. An empty
     * string gives an empty fansList.
     */
    private PKDataBean data(int left, String leftFans, int right, String rightFans) {
        return new Gson().fromJson("{\"leftRoom\":{\"totalAmount\":" + left + ",\"fansList\":[" + leftFans
                + "]},\"rightRoom\":{\"totalAmount\":" + right + ",\"fansList\":[" + rightFans + "]}}", PKDataBean.class);
    }

    private PKView pk() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        pk = new PKView(a);
        a.setContentView(pk);
        return pk;
    }

    /**
     * Returns the text of the first shown QBadgeView inside the container rl, or null when none is
     * shown.
     */
    private String badge(int rl) {
        ViewGroup g = pk.findViewById(rl);
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof QBadgeView && g.getChildAt(i).isShown())
                return ((QBadgeView) g.getChildAt(i)).getText().toString();
        return null;
    }

    private ImageView iv(int id) {
        return pk.findViewById(id);
    }

    private int vis(int id) {
        return pk.findViewById(id).getVisibility();
    }

    /**
     * Grey means only that the ImageView has a colour filter set, and not grey means it has none.
     */
    private void assertGrey(int[] ids, boolean grey) {
        for (int id : ids) assertEquals(grey, iv(id).getColorFilter() != null);
    }

    @Test
    public void leftWinnerGreysRightSideAndShowsFansAndRanks() {
        // Totals of 120 against 80 with the flag true make the left side win (status 1). The right
        // side is then greyed and shows the ace marker.
        pk().setmPKdataBean(data(120, "{\"headerurl\":\"\"}", 80, ""), true);
        PKProgressView bar = pk.findViewById(R.id.pk_progress_view);
        assertEquals(120, bar.getLeftNum());
        assertEquals(80, bar.getRightNum());
        assertEquals(1, pk.getStatusVictor());
        assertGrey(RIGHT, true);
        assertGrey(LEFT, false);
        assertEquals(View.VISIBLE, vis(R.id.iv_right_ace));
        assertEquals(View.GONE, vis(R.id.iv_left_ace));
        // Slots without a fan keep their side's default icon. iv_left3 holds the single left fan,
        // whose empty headerurl leaves it with no drawable.
        assertEquals(R.mipmap.icon_pk_right_default, shadowOf(iv(R.id.iv_right0).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_pk_left_default, shadowOf(iv(R.id.iv_left0).getDrawable()).getCreatedFromResId());
        assertNull(iv(R.id.iv_left3).getDrawable());
        // The mvp marker goes on the rank-1 slot of each side (left3 and right0) and is expected
        // only when that slot has a fan.
        assertEquals(View.VISIBLE, vis(R.id.iv_left_mvp3));
        assertEquals(View.GONE, vis(R.id.iv_right_mvp0));
        // Left badges are numbered 4 at left0 down to 1 at left3, and right badges count up from
        // right0. Here right0 shows no badge while right1 shows 2.
        assertEquals("1", badge(R.id.rl_left3));
        assertEquals("4", badge(R.id.rl_left0));
        assertNull(badge(R.id.rl_right0));
        assertEquals("2", badge(R.id.rl_right1));
    }

    @Test
    public void winnerRulesAndReload() {
        pk().setmPKdataBean(data(120, "{\"headerurl\":\"\"}", 80, ""), true);
        // With the flag false the status stays 1 from the previous call, even though the new
        // totals favour the right side.
        pk.setmPKdataBean(data(10, "", 90, "{\"headerurl\":\"\"}"), false);
        assertEquals(1, pk.getStatusVictor());
        assertEquals(90, ((PKProgressView) pk.findViewById(R.id.pk_progress_view)).getRightNum());
        assertNull(badge(R.id.rl_left3));
        assertEquals("1", badge(R.id.rl_right0));
        assertEquals(View.GONE, vis(R.id.iv_left_mvp3));
        assertEquals(View.VISIBLE, vis(R.id.iv_right_mvp0));
        assertNotNull(iv(R.id.iv_right_mvp0).getColorFilter());
        // left3 returns to the default icon once the left fan list is empty, so each update clears
        // fans from the previous one.
        assertEquals(R.mipmap.icon_pk_left_default, shadowOf(iv(R.id.iv_left3).getDrawable()).getCreatedFromResId());

        pk.setmPKdataBean(data(10, "", 90, ""), true);
        assertEquals(2, pk.getStatusVictor());
        assertGrey(LEFT, true);
        assertGrey(RIGHT, false);
        assertEquals(View.VISIBLE, vis(R.id.iv_left_ace));
        assertEquals(View.GONE, vis(R.id.iv_right_ace));

        pk.setmPKdataBean(data(50, "", 50, ""), true);
        // Equal totals of 50 and 50 give status 0 and no greying on either side.
        assertEquals(0, pk.getStatusVictor());
        assertGrey(LEFT, false);
        assertGrey(RIGHT, false);

        pk.setmPKdataBean(data(120, "{\"headerurl\":\"\"}", 80, "{\"headerurl\":\"\"}"), true);
        // reload is expected to undo everything the preceding update set. Afterwards the status is
        // 0, both totals are zero, and the filters, markers, badges and avatars are back to their
        // defaults.
        pk.reload();
        PKProgressView bar = pk.findViewById(R.id.pk_progress_view);
        assertEquals(0, pk.getStatusVictor());
        assertEquals(0, bar.getLeftNum() + bar.getRightNum());
        assertGrey(RIGHT, false);
        assertEquals(View.GONE, vis(R.id.iv_left_mvp3));
        assertEquals(View.GONE, vis(R.id.iv_right_mvp0));
        assertEquals(View.GONE, vis(R.id.iv_right_ace));
        assertNull(badge(R.id.rl_left3));
        assertEquals(R.mipmap.icon_pk_left_default, shadowOf(iv(R.id.iv_left3).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_pk_right_default, shadowOf(iv(R.id.iv_right0).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void progressBarWithoutExactWidthTakesItsDefaultWidth() {
        PKProgressView bar = new PKProgressView(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // The expected default width is 300 dp converted to pixels plus one bitmapLeft width on
        // each side. Measuring with UNSPECIFIED should produce exactly that width.
        int wide = (int) bar.dpTpPx(300) + bar.bitmapLeft.getWidth() * 2;
        bar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(wide, bar.getMeasuredWidth());
        // An AT_MOST limit of half the default width caps the measured width at that limit.
        bar.measure(View.MeasureSpec.makeMeasureSpec(wide / 2, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(wide / 2, bar.getMeasuredWidth());
    }
}
