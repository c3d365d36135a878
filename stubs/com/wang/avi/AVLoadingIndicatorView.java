package com.wang.avi;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for com.wang.avi's loading indicator: a plain spinning ProgressBar that show() makes
 * visible and hide() makes gone.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
