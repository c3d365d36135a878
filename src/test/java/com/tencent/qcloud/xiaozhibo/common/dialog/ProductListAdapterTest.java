/*
 * Binds ProductListAdapter into a RecyclerView on a real activity and reads the bound rows back.
 * show builds one bean per given type, installs the adapter and a listener that records item
 * clicks, and feeds the list through getDatas. It then idles the main looper so the layout pass
 * binds every row; row and tv read views by adapter position.
 */
package com.tencent.qcloud.xiaozhibo.common.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.entity.ProductEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductListAdapterTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own activity, RecyclerView
     * and click list.
     */
    private AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private RecyclerView rv = new RecyclerView(a);
    private List<ProductEntity.DataBean> clicked = new ArrayList<>();

    /**
     * Each type yields name "P"+type and order count "5"+type, so type "2" gives "52"; a null type
     * is allowed and gives "Pnull".
     */
    private ProductListAdapter show(boolean showBuy, String... types) {
        List<ProductEntity.DataBean> list = new ArrayList<>();
        for (String t : types) {
            ProductEntity.DataBean b = new ProductEntity.DataBean();
            b.setProduct_type(t);
            b.setProduct_name("P" + t);
            b.setProduct_price("9.9");
            b.setOriginal_price("19.9");
            b.setOrder_num("5" + t);
            list.add(b);
        }
        ProductListAdapter ad = new ProductListAdapter(a);
        ad.setShowBuy(showBuy);
        ad.setOnItemClickLisener(new ProductListAdapter.ProductOnClickLisener() {
            public void onItemClick(ProductEntity.DataBean d) { clicked.add(d); }
            public void onBtnClick(ProductEntity.DataBean d) { }
        });
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(ad);
        // A 5000-pixel height leaves room for every row, since findViewHolderForAdapterPosition
        // returns null for rows not laid out.
        a.setContentView(rv, new ViewGroup.LayoutParams(-1, 5000));
        ad.getDatas(list);
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    private View row(int i) {
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private TextView tv(int i, int id) {
        return row(i).findViewById(id);
    }

    @Test
    public void bindsRowsAndReportsClicks() {
        show(true, "2", "7", "8", "1", null);
        for (int i = 0; i < 5; i++) {
            assertEquals(String.valueOf(i + 1), tv(i, R.id.tv_shop_rank).getText().toString());
            Spanned name = (Spanned) tv(i, R.id.tv_product_name).getText();
            // Types 2, 7 and 8 get one image span in the name; type 1 and null get none.
            assertEquals(i < 3 ? 1 : 0, name.getSpans(0, name.length(), ImageSpan.class).length);
            assertEquals("9.9", tv(i, R.id.tv_product_price).getText().toString());
            TextView base = tv(i, R.id.tv_base_price);
            assertEquals("原价：19.9", base.getText().toString());
            assertTrue((base.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals(View.VISIBLE, tv(i, R.id.tv_product_buy_now).getVisibility());
            assertEquals(View.GONE, tv(i, R.id.tv_order_number).getVisibility());
        }
        // The row click at position 1 (type 7) and the buy button at position 3 (type 1) both
        // reach onItemClick, as the two recorded beans show; onBtnClick records nothing.
        row(1).performClick();
        tv(3, R.id.tv_product_buy_now).performClick();
        assertEquals(2, clicked.size());
        assertEquals("7", clicked.get(0).getProduct_type());
        assertEquals("1", clicked.get(1).getProduct_type());
    }

    @Test
    public void hiddenBuyShowsOrderCountExceptType8() {
        // With buying hidden, the order count replaces the button for type 2, but both stay hidden
        // for type 8.
        show(false, "2", "8");
        assertEquals(View.GONE, tv(0, R.id.tv_product_buy_now).getVisibility());
        assertEquals(View.VISIBLE, tv(0, R.id.tv_order_number).getVisibility());
        assertEquals("52", tv(0, R.id.tv_order_number).getText().toString());
        assertEquals(View.GONE, tv(1, R.id.tv_product_buy_now).getVisibility());
        assertEquals(View.GONE, tv(1, R.id.tv_order_number).getVisibility());
    }
}
