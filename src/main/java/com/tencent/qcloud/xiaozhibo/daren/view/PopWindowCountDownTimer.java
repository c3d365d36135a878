/*
 * Shows a full-screen popup over the activity, dims the activity window to 0.7 alpha, and counts
 * down in the popup's text view. A CountDownTimer ticks three times within the given time. The
 * static count supplies the numbers 3, 2 and 1. When the timer finishes, the listener runs, the
 * window alpha goes back to 1, the popup is dismissed, and count is reset to 3 for the next call.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.R;

/**
 * 倒计时的Poppupwindow实现的界面
 */
public class PopWindowCountDownTimer {
    /**
     * Shared by every call. It drops on each tick and is reset to 3 only in onFinish.
     */
    public static int count = 3;

    public static void showCountDown(Activity activity, View v, int time, final Callback listener) {
        PopupWindow popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.activity_popupwindow_all, null);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        final TextView textNumber = contentView.findViewById(R.id.tv_textnum);
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        // time is in milliseconds and the tick interval is a third of it. Example: 3000 gives a
        // tick every 1000 ms.
        new CountDownTimer(time, time / 3) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The guard stops at 0, so no more than 3, 2 and 1 are shown, even if extra ticks
                // arrive.
                if (count > 0) {
                    textNumber.setText(String.valueOf(count));
                    count--;
                }
            }

            @Override
            public void onFinish() {
                // The listener runs before the dim is lifted and the popup dismissed. A null
                // listener is skipped.
                if (null != listener) {
                    listener.onFinish();
                }
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                popupWindow.dismiss();
                count = 3;
            }
        }.start();

    }

    public interface Callback {
        void onFinish();
    }

}
