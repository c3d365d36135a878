/*
 * Feeds one page of a gift grid. Each adapter shows at most eight consecutive entries of a shared
 * list, chosen by its page index, and fills each cell with the gift's name, a price label and an
 * icon loaded by Glide. Clicking a cell passes that cell's gift to the registered listener.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.LiveGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Module:   GridViewAdapter
 * <p>
 * Function: 礼物列表适配器
 * <p>
 */

public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<LiveGiftBean.DataBean> mDatas;
    /**
     * Must equal the page size the popup uses to compute its page count, or pages would overlap or
     * skip entries.
     */
    private int pageSize = 8;
    private int curIndex;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public GridViewAdapter(Context mContext, ArrayList<LiveGiftBean.DataBean> data, int curIndex) {
        this.inflater = LayoutInflater.from(mContext);
        // Holds the caller's list by reference, so changes to it show on the next redraw.
        this.mDatas = data;
        this.curIndex = curIndex;
        this.mContext = mContext;
    }

    /**
     * With 17 gifts, pages 0 and 1 report 8, and page 2 reports 17 - 16 = 1.
     */
    @Override
    public int getCount() {
        //最后一页只显示剩余的条数
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
    }

    /**
     * Maps a cell position into the shared list by adding the page offset, so cell 0 on page 2 is
     * entry 16.
     */
    @Override
    public LiveGiftBean.DataBean getItem(int i) {
        return mDatas.get(i + curIndex * pageSize);
    }

    @Override
    public long getItemId(int i) {
        return i + curIndex * pageSize;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and looks up views only for a new cell; a recycled cell brings its ViewHolder
        // back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_live_gift, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.iv_icon = view.findViewById(R.id.iv_icon);
            viewHolder.tv_virtual_price = view.findViewById(R.id.tv_virtual_price);
            viewHolder.root = view.findViewById(R.id.root);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final LiveGiftBean.DataBean dataBean = getItem(i);
        viewHolder.tv_name.setText(dataBean.getName());
        // The label is the gift's virtual price followed by 人头.
        viewHolder.tv_virtual_price.setText(String.valueOf(dataBean.getVirtualprice()).concat("人头"));

        Glide.with(mContext).asBitmap().load(dataBean.getIcon()).into(viewHolder.iv_icon);

        if (dataBean.getIs_red() == 1) {
            //文字不可见但占位
            viewHolder.tv_virtual_price.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_virtual_price.setVisibility(View.VISIBLE);
        }

        // A fresh listener is set on each bind, so a recycled cell always reports the gift at its
        // current position.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(getItem(i));
                }
            }
        });
        return view;
    }

    class ViewHolder {
        public TextView tv_name;
        public ImageView iv_icon;
        public TextView tv_virtual_price;
        public ConstraintLayout root;
    }

    public interface OnItemClickListener {
        void onClick(LiveGiftBean.DataBean dataBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
