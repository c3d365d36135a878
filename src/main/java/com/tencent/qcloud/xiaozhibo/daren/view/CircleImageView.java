package com.tencent.qcloud.xiaozhibo.daren.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round avatar view, drawn by de.hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
