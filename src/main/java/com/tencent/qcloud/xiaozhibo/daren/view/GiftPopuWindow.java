/*
 * Bottom popup with two tabs that splits gift items and backpack items into grids of eight per
 * page, with a row of dots marking the current page. The first constructor inflates the layout,
 * builds the tab bar and fills the gift pages. After that, selecting a tab rebuilds the pager from
 * either the gift list or the backpack list. Each page is a GridView backed by its own adapter
 * over the same shared list, and cell clicks go from the adapter to the listener passed in. A gift
 * click that this listener accepts is charged against a balance held here and set each time show()
 * opens the window.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.LiveGiftBean;
import com.tencent.qcloud.xiaozhibo.daren.LiveGiftBeibaoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Module:   GiftPopuWindow
 * <p>
 * Function: 封装礼物列表
 */

public class GiftPopuWindow extends PopupWindow implements TabLayout.OnTabSelectedListener {
    /**
     * Local copy of the balance shown in tv_balance: set from the string given to show() and
     * reduced by each accepted gift click.
     */
    private long balance;
    private TextView tv_balance;
    private TextView tv_buy;

    /**
     * Root of the popup content; the touch handler reads this field on every touch, so after
     * setWindow it looks for the root view inside the new view.
     */
    private View window;
    private Activity mContext;
    /**
     * Holds one dot view per page and is rebuilt by setOvalLayout.
     */
    private LinearLayout idotLayout;
    /**
     * Page count for whichever list was loaded last: ceil(size / pageSize), so 17 items give 3
     * pages.
     */
    private int pageCount;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    /**
     * Grid views for the current pager, replaced on each rebuild.
     */
    private List<View> mPagerList;

    private OnGiftClickListener onGiftClickListener;
    private OnBuyClickListener onBuyClickListener;
    private LayoutInflater mInflater;
    /**
     * Copy of the gift list passed to the constructor; every gift page adapter reads from this
     * same list.
     */
    private ArrayList<LiveGiftBean.DataBean> list_base;
    /**
     * Gift adapters collected across every rebuild; onPageSelected refreshes each of them.
     */
    private ArrayList<GridViewAdapter> arr = new ArrayList<GridViewAdapter>();
    private ArrayList<GridViewBeibaoAdapter> arrbeibao = new ArrayList<GridViewBeibaoAdapter>();
    /**
     * Items per page; must match the page size hard-coded in both grid adapters, or the page count
     * and the slices they show disagree.
     */
    private int pageSize = 8;
    private int currPage;
    /**
     * Index of the dot currently drawn as selected.
     */
    private int curIndex = 0;

    private TabLayout tabLayout;
    private OnBeibaoGiftClickListener onBeibaoGiftClickListener;
    /**
     * Backpack items; null until the backpack constructor, setBeibaoData or selecting the 背包 tab
     * creates the list.
     */
    private ArrayList<LiveGiftBeibaoBean.DataBean> list_beibao;
    /**
     * Empty-state view shown on the 背包 tab when the backpack list has no items.
     */
    private LinearLayout beibao_kong;

    /**
     * The boolean result decides whether the click is charged against the local balance.
     */
    public interface OnGiftClickListener {
        boolean onClick(LiveGiftBean.DataBean dataBean);
    }
    /**
     * Returning true lets the backpack page redraw after the click.
     */
    public interface OnBeibaoGiftClickListener {
        boolean onClick(LiveGiftBeibaoBean.DataBean dataBean);
    }


    public interface OnBuyClickListener {
        void onClick();
    }

    /**
     * Copies the list, then builds the view before filling pages, because initValues needs the
     * pager and dot row that initView looks up.
     */
    public GiftPopuWindow(Activity context, List<LiveGiftBean.DataBean> list, OnGiftClickListener onGiftClickListener
            , OnBuyClickListener onBuyClickListener) {
        this.mContext = context;
        list_base = new ArrayList<>();
        list_base.addAll(list);
        this.onGiftClickListener = onGiftClickListener;
        this.onBuyClickListener = onBuyClickListener;
        initView(context, onBuyClickListener);
        initValues(list_base);
    }

    /**
     * Stores only the backpack list and its listener; no layout is inflated here.
     */
    public GiftPopuWindow(Activity context, List<LiveGiftBeibaoBean.DataBean> list, OnBeibaoGiftClickListener onBeibaoGiftClickListener) {
        this.mContext = context;
        list_beibao = new ArrayList<>();
        list_beibao.addAll(list);
        this.onBeibaoGiftClickListener = onBeibaoGiftClickListener;

    }

    /**
     * Only reassigns the field read by the touch handler; it does not call setContentView.
     */
    public void setWindow(View window) {
        this.window = window;
    }

    /**
     * Animates scaleY from 1 to 1.1 over 200 ms. The update listener copies each value v to scaleX
     * and sets alpha to 0.5 + 5 * (v - 1), so alpha rises from 0.5 at 1.0 to 1.0 at 1.1.
     */
    private void changeTabSelect(final TextView tvView) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(tvView, "scaleY", 1f, 1.1f).setDuration(200);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float cVal = (Float) valueAnimator.getAnimatedValue();
                tvView.setAlpha(0.5f + 5 * (cVal - 1));
                tvView.setScaleX(cVal);
                tvView.setScaleY(cVal);

            }
        });
    }

    /**
     * Reverse of changeTabSelect: scale runs from 1.1 back to 1, and alpha is 1 - 5 * (1 - v),
     * which is 1.5 at the start and ends at 1.0.
     */
    private void changeTabNormal(final TextView tvView) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(tvView, "scaleY", 1.1f, 1f).setDuration(200);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float cVal = (Float) valueAnimator.getAnimatedValue();
                tvView.setAlpha(1 - 5 * (1 - cVal));
                tvView.setScaleX(cVal);
                tvView.setScaleY(cVal);
            }
        });
    }


    /**
     * Finds the tab's TextView by position inside the TabLayout's first child, so it relies on
     * each tab view keeping its text as child 1. The label text, not the tab position, decides
     * which list is loaded.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LinearLayout ll_parent = (LinearLayout) tabLayout.getChildAt(0);
        LinearLayout ll_tab = (LinearLayout) ll_parent.getChildAt(tab.getPosition());
        TextView textView = (TextView) ll_tab.getChildAt(1);
        changeTabSelect(textView);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        String name = textView.getText().toString();
        if (TextUtils.equals(name, "礼物")) {
            beibao_kong.setVisibility(View.GONE);
            initValues(list_base);
        } else if (TextUtils.equals("背包", name)) {
            // Creates an empty list when no backpack data has arrived yet, so the size check and
            // page build below work on zero items.
            if (list_beibao==null){
                list_beibao=new ArrayList<>();
            }
            // With zero items pageCount becomes 0, the pager gets no pages and no dots, and only
            // the empty view shows.
            if (list_beibao.size() == 0) {
                beibao_kong.setVisibility(View.VISIBLE);
            } else {
                beibao_kong.setVisibility(View.GONE);
            }

            initBeibaoValues(list_beibao);
        }
    }

    /**
     * Undoes the selected look by shrinking the label back and restoring the normal typeface.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LinearLayout ll_parent = (LinearLayout) tabLayout.getChildAt(0);
        LinearLayout ll_tab = (LinearLayout) ll_parent.getChildAt(tab.getPosition());
        TextView textView = (TextView) ll_tab.getChildAt(1);
        changeTabNormal(textView);
        textView.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * When no backpack list exists yet, this only stores the data, and the pages are built later
     * when the 背包 tab is selected. Otherwise it refills the existing list and rebuilds the pages
     * at once, replacing whatever pager content is showing, even on the 礼物 tab.
     */
    public void setBeibaoData(List<LiveGiftBeibaoBean.DataBean> list) {
        if (list_beibao == null) {
            list_beibao = new ArrayList<>();
            list_beibao.addAll(list);
        } else {
            list_beibao.clear();
            list_beibao.addAll(list);
            initBeibaoValues(list_beibao);
        }
    }

    /**
     * Like setBeibaoData but expects the list to exist already; while list_beibao is still null
     * this throws NullPointerException.
     */
    public void updataBeibaoData(List<LiveGiftBeibaoBean.DataBean> list) {
        list_beibao.clear();
        list_beibao.addAll(list);
        initBeibaoValues(list_beibao);
    }

    /**
     * Existing backpack pages also use the new listener, because their callbacks read this field
     * at click time.
     */
    public void clicListener(OnBeibaoGiftClickListener onBeibaoGiftClickListener) {
        this.onBeibaoGiftClickListener = onBeibaoGiftClickListener;
    }

    /**
     * Inflates the popup layout, wires the buy button and adds the two tabs. It then makes the
     * popup full width, wrap-content height and focusable. The tab listener is registered before
     * tab 0 is selected.
     */
    private void initView(Activity context, OnBuyClickListener onBuyClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.pop_gift_window, null);
        viewPager = window.findViewById(R.id.viewpager);
        tabLayout = window.findViewById(R.id.homepageTL);
        idotLayout = window.findViewById(R.id.ll_dot);
        beibao_kong = window.findViewById(R.id.beibao_kong);
        tv_balance = window.findViewById(R.id.tv_balance);
        tv_buy = window.findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBuyClickListener != null) {
                    onBuyClickListener.onClick();
                }
            }
        });

        tabLayout.addTab(tabLayout.newTab().setText("礼物"));
        tabLayout.addTab(tabLayout.newTab().setText("背包"));
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.getTabAt(0).select();

        setContentView(window);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A touch that ends above the top of the view with id root dismisses the popup: with root
        // at top 300 px, lifting at y = 120 dismisses it and lifting at y = 400 does not. Every
        // touch is consumed by returning true.
        window.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int height = window.findViewById(R.id.root).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Shows the popup anchored to the bottom before parsing the balance, so a non-numeric string
     * makes Long.parseLong throw NumberFormatException while the window is already showing.
     * Reselecting tab 0 and calling initValues rebuilds the gift pages on every open.
     */
    public void show(View parent, String balance) {
        super.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.balance = Long.parseLong(balance);
        tv_balance.setText("余额:" + balance);
        if (tabLayout != null) {
            tabLayout.getTabAt(0).select();
            initValues(list_base);
        }
    }

    /**
     * Builds one GridView per eight backpack items, each with its own adapter over the shared list
     * and its page index, then installs them in the pager and redraws the dots.
     */
    private void initBeibaoValues(ArrayList<LiveGiftBeibaoBean.DataBean> list_beibao) {
        mInflater = LayoutInflater.from(mContext);
        // For 9 items, ceil(9 / 8.0) = 2 pages, and the second page holds one item.
        pageCount = (int) Math.ceil(list_beibao.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            final GridView gridView = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, viewPager, false);
            final GridViewBeibaoAdapter gridAdapter = new GridViewBeibaoAdapter(mContext, list_beibao, i);
            gridView.setAdapter(gridAdapter);
            arrbeibao.add(gridAdapter);
            gridAdapter.setOnItemClickListener(new GridViewBeibaoAdapter.OnItemClickListener() {
                @Override
                public void onClick(LiveGiftBeibaoBean.DataBean dataBean) {
                    // Only when the listener accepts the click: a zero count stops here; otherwise
                    // the balance text is rewritten with its current value and this page's grid is
                    // redrawn from the shared list.
                    if (onBeibaoGiftClickListener.onClick(dataBean)) {
                        if (dataBean.getNum() == 0) {
                            return;
                        }
                        tv_balance.setText("余额：" + balance);
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            });
            mPagerList.add(gridView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(mPagerList, mContext));
        setOvalLayout();
    }

    /**
     * Same paging as initBeibaoValues but for gifts, with accepted clicks charged against the
     * local balance.
     */
    private void initValues(ArrayList<LiveGiftBean.DataBean> data) {
        mInflater = LayoutInflater.from(mContext);
        pageCount = (int) Math.ceil(data.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            final GridView gridView = (GridView) mInflater.inflate(R.layout.bottom_vp_gridview, viewPager, false);
            final GridViewAdapter gridAdapter = new GridViewAdapter(mContext, data, i);
            gridView.setAdapter(gridAdapter);
            arr.add(gridAdapter);
            gridAdapter.setOnItemClickListener(new GridViewAdapter.OnItemClickListener() {
                @Override
                public void onClick(LiveGiftBean.DataBean dataBean) {
                    if (onGiftClickListener.onClick(dataBean)) {
                        // Refuses when the balance is zero or below the price: balance 100 and
                        // price 30 leaves 70, while balance 20 and price 30 changes nothing. The
                        // listener has already run by this point either way.
                        if (balance == 0 || balance < dataBean.getVirtualprice()) {
                            return;
                        }
                        balance -= dataBean.getVirtualprice();
                        tv_balance.setText("余额：" + balance);
                        // Redraws only this page's grid.
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            });
            mPagerList.add(gridView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(mPagerList, mContext));
        setOvalLayout();
    }

    /**
     * Rebuilds the dot row with one dot per page, marks the first dot and resets curIndex to match
     * the pager's first page.
     */
    public void setOvalLayout() {
        if (idotLayout != null) {
            idotLayout.removeAllViewsInLayout();
        }
        for (int i = 0; i < pageCount; i++) {
            idotLayout.addView(mInflater.inflate(R.layout.layout_dot, null));
        }
        // With no pages there are no dots to mark, and no page listener is set.
        if (pageCount != 0) {
            idotLayout.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
            curIndex = 0;
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < arr.size(); i++) {
                        arr.get(i).notifyDataSetChanged();
                    }
                    idotLayout.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                    idotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                    curIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
}
