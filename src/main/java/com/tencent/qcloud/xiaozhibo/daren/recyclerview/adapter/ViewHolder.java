/*
 * Row holder that inflates an item layout and caches child lookups by id, with chainable helpers
 * that set text and text colour on TextViews inside the row.
 */
package com.tencent.qcloud.xiaozhibo.daren.recyclerview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private SparseArray <View> mViews;//存放View用来减少findViewById的次数。
    private View      mItemView;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mItemView = itemView;
        mViews = new SparseArray<View>();
    }

    public static ViewHolder getViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent supplies layout params, and RecyclerView adds the view
        // itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails at the caller; an id not found is
     * stored as null and searched again on the next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int vid, int color) {
        TextView v = getView(vid);
        v.setTextColor(color);
        return this;
    }
}
