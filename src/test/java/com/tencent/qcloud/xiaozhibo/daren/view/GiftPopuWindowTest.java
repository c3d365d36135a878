/*
 * Exercises GiftPopuWindow in a Robolectric activity with 17 generated gifts priced 10 to 170. It
 * covers paging the gifts into grids with a dot indicator, paying for a tapped gift out of the
 * balance string, the click and buy callbacks, and switching between the gift tab and the backpack
 * tab. Pages are looked up by the name of their first gift, because the ViewPager's child order
 * need not match its page order.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.LiveGiftBean;
import com.tencent.qcloud.xiaozhibo.daren.LiveGiftBeibaoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftPopuWindowTest {
    /**
     * JUnit builds a fresh test instance for each test method, so every test gets its own activity
     * and an empty got list.
     */
    private final AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> got = new ArrayList<>();
    /**
     * The value the gift-click callback returns. The tests expect a false result to leave the
     * balance unchanged.
     */
    private boolean accept = true;
    private View c;

    /**
     * Builds gifts g1 to g17, each with id i and virtualprice i*10, then opens the window over the
     * content view with the given balance. It idles the looper so the pager creates its pages
     * before the content view is captured.
     */
    private GiftPopuWindow show(String balance) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 1; i <= 17; i++)
            sb.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"g").append(i)
                    .append("\",\"virtualprice\":").append(i * 10).append(",\"is_red\":0,\"num\":1}");
        // The click callback records the gift name first and then returns accept, because
        // ArrayList.add always returns true. A refused or unaffordable gift therefore still
        // appears in got.
        GiftPopuWindow w = new GiftPopuWindow(a, Arrays.asList(new Gson().fromJson(sb + "]", LiveGiftBean.DataBean[].class)),
                g -> got.add(g.getName()) && accept, () -> got.add("buy"));
        w.show(a.findViewById(android.R.id.content), balance);
        idle();
        c = w.getContentView();
        return w;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return c.findViewById(R.id.viewpager);
    }

    private String balance() {
        return ((TextView) c.findViewById(R.id.tv_balance)).getText().toString();
    }

    /**
     * Each page is a GridView, and the tv_name of its first cell identifies the page.
     */
    private GridView page(String firstName) {
        for (int i = 0; i < pager().getChildCount(); i++) {
            GridView g = (GridView) pager().getChildAt(i);
            if (((TextView) g.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals(firstName)) return g;
        }
        throw new AssertionError("no page " + firstName);
    }

    private void tap(GridView g, int i) {
        g.getChildAt(i).findViewById(R.id.root).performClick();
    }

    private void tab(int i) {
        ((TabLayout) c.findViewById(R.id.homepageTL)).getTabAt(i).select();
        idle();
    }

    @Test
    public void tappedGiftIsPaidFromBalanceAndBuyCallsBack() {
        show("100");
        // Seventeen gifts make 3 pages: g1 to g8, g9 to g16, then g17 alone, as the second test's
        // one-child last page shows.
        assertEquals(3, pager().getAdapter().getCount());
        assertEquals(3, ((ViewGroup) c.findViewById(R.id.ll_dot)).getChildCount());
        assertEquals("余额:100", balance());
        // Index 2 on the first page is g3 at price 30, so the balance goes from 100 to 70. The
        // label written after a payment uses a full-width colon, unlike the initial one.
        tap(page("g1"), 2);
        assertEquals("余额：70", balance());
        c.findViewById(R.id.tv_buy).performClick();
        assertEquals("[g3, buy]", got.toString());
    }

    @Test
    public void shortBalanceOrRefusalChangesNothingAndPagesOffsetGifts() {
        show("100");
        pager().setCurrentItem(2);
        idle();
        ViewGroup dots = c.findViewById(R.id.ll_dot);
        // Selecting page 2 should give the third dot the selected drawable and leave the first dot
        // on the normal one.
        assertEquals(R.drawable.dot_selected, shadowOf(dots.getChildAt(2).findViewById(R.id.v_dot).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).findViewById(R.id.v_dot).getBackground()).getCreatedFromResId());
        GridView last = page("g17");
        assertEquals(1, last.getChildCount());
        assertEquals("170人头", ((TextView) last.getChildAt(0).findViewById(R.id.tv_virtual_price)).getText().toString());
        // g17 costs 170, which is more than the balance of 100. It still reaches the callback (got
        // gains g17), but the balance label stays untouched.
        tap(last, 0);
        assertEquals("余额:100", balance());
        pager().setCurrentItem(0);
        idle();
        accept = false;
        // With accept false, g1 is recorded but not paid for. Then g4 (40) and g6 (60) take the
        // balance from 100 down to 0.
        tap(page("g1"), 0);
        assertEquals("余额:100", balance());
        accept = true;
        tap(page("g1"), 3);
        tap(page("g1"), 5);
        assertEquals("余额：0", balance());
        assertEquals("[g17, g1, g4, g6]", got.toString());
    }

    @Test
    public void backpackTabShowsEmptyViewOrBackpackPages() {
        show("100");
        // No backpack data has been set, so tab 1 expects the empty view along with zero pages and
        // zero dots.
        tab(1);
        assertEquals(View.VISIBLE, c.findViewById(R.id.beibao_kong).getVisibility());
        assertEquals(0, pager().getAdapter().getCount());
        assertEquals(0, ((ViewGroup) c.findViewById(R.id.ll_dot)).getChildCount());
        tab(0);
        assertEquals(View.GONE, c.findViewById(R.id.beibao_kong).getVisibility());
        assertEquals(3, pager().getAdapter().getCount());

        GiftPopuWindow w = show("100");
        // Nine backpack items, seven of them empty objects, are expected to fill 2 pages,
        // consistent with the 8-per-page split of the gift tab.
        LiveGiftBeibaoBean.DataBean[] bag = new Gson().fromJson(
                "[{\"name\":\"b1\",\"num\":4},{},{},{},{},{},{},{},{\"name\":\"b9\",\"num\":2}]", LiveGiftBeibaoBean.DataBean[].class);
        w.setBeibaoData(Arrays.asList(bag));
        // Setting backpack data while the gift tab is selected keeps the 3 gift pages in the
        // pager.
        assertEquals(3, pager().getAdapter().getCount());
        pager().setCurrentItem(2);
        tab(1);
        assertEquals(View.GONE, c.findViewById(R.id.beibao_kong).getVisibility());
        assertEquals(2, pager().getAdapter().getCount());
        ViewGroup dots = c.findViewById(R.id.ll_dot);
        assertEquals(2, dots.getChildCount());
        pager().setCurrentItem(1);
        idle();
        assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).findViewById(R.id.v_dot).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_selected, shadowOf(dots.getChildAt(1).findViewById(R.id.v_dot).getBackground()).getCreatedFromResId());
        pager().setCurrentItem(0);
        idle();
        // A backpack cell shows the item's num, here 4, in the price view.
        assertEquals("4", ((TextView) page("b1").getChildAt(0).findViewById(R.id.tv_virtual_price)).getText().toString());
        // The handler registered through clicListener is expected to receive the tapped backpack
        // item. The balance label is rewritten but stays 100, so nothing is paid.
        w.clicListener(b -> got.add(b.getName()));
        tap(page("b1"), 0);
        assertEquals("余额：100", balance());
        assertEquals("[b1]", got.toString());
    }
}
