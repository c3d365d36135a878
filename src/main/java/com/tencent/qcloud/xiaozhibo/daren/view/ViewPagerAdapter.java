/*
 * Pages a ViewPager through a fixed list of views that are built in advance. instantiateItem adds
 * the view at a position to the container and returns that same view as the page key. destroyItem
 * removes it again, and isViewFromObject matches page to key by identity. A null list counts as
 * zero pages.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View>mViewList;
    private Context mContext;

    public  ViewPagerAdapter(List<View>viewList, Context context) {
        this.mViewList = viewList;
        this.mContext = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default answer keeps existing pages in place when notifyDataSetChanged is
        // called.
        return super.getItemPosition(object);
    }

    /**
     * 将当前要删除的界面对象从container中删除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list itself keeps the view, so the page can be added again when the pager returns to
        // it.
        container.removeView(mViewList.get(position));
    }

    /**
     * 将当前创建的界面对象加入到container中并返回该对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }
    @Override
    public int getCount() {
        // A null list gives 0 pages, so the pager shows nothing instead of failing.
        return mViewList == null ? 0 :mViewList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        //判断Item对象是否是根据key生成的View对象
        return (view == object);
    }

}
