/*
 * Linear layout manager that sizes its RecyclerView to the content, then caps the height.
 * onMeasure binds and measures every adapter item through measureScrapChild, sums the sizes along
 * the orientation and takes the cross size from the first item; if the result is taller than the
 * cap it also rewrites the RecyclerView's layout params. The RecyclerView it writes to comes from
 * the three-argument constructor or from onAttachedToWindow.
 */
package com.tencent.qcloud.xiaozhibo.daren.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoSizeLinearLayoutManager extends LinearLayoutManager {
    /**
     * Scratch buffer reused across items: index 0 is the width and index 1 the height of the last
     * measured item, margins included.
     */
    private int[] mMeasuredDimension = new int[2];
    private final static int ITEM_COUNT = 7;
    /**
     * Cap in raw pixels, applied with no density scaling, so the same value looks shorter on
     * denser screens.
     */
    private final static int MAXLISTVIEWHEIGHT = 390;
    private RecyclerView recyclerView;

    public AutoSizeLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoSizeLinearLayoutManager(Context context, RecyclerView resList, boolean isCircle) {
        super(context);
        recyclerView = resList;
        setAutoMeasureEnabled(isCircle);
    }

    /**
     * The list this manager is attached to is the one whose height gets capped, also when the
     * context-only constructor was used.
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        // With no items the default measuring runs and the height cap is not applied.
        if (state.getItemCount() <= 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        int width = 0;
        int height = 0;
        final int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (getOrientation() == RecyclerView.VERTICAL) {
                measureScrapChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);
                height += mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            } else {
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        heightSpec, mMeasuredDimension);
                width += mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            }
        }
        // EXACTLY specs win over the summed sizes; AT_MOST is not clamped here, so only the cap
        // below limits a tall list.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        // cap the list height and shrink the RecyclerView to match
        if (height > MAXLISTVIEWHEIGHT) {
            // Example: five vertical items of 100 px each sum to 500, which exceeds 390, so both
            // the layout params and the measured height become 390.
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = MAXLISTVIEWHEIGHT;
            recyclerView.setLayoutParams(params);
            height = MAXLISTVIEWHEIGHT;
        }
        setMeasuredDimension(width, height);
    }


    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(position);
            // If an item can't be fetched or measuring throws, the buffer keeps the previous
            // item's values, and onMeasure adds those again for this position.
            if (view == null) {
                return;
            } else {
                recycler.bindViewToPosition(view, position);
            }
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Child specs subtract this manager's padding and honour the item's own layout
                // width and height, the same way a ViewGroup would.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] =
                        view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] =
                        view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The measured view goes back to the recycler so later layout can reuse it instead
                // of inflating again.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
        }
    }
}
