/*
 * Runs an Android countdown that serves one of two targets, chosen by the constructor, since each
 * constructor sets only one. It either drives a TextView, keeping it unclickable and showing the
 * whole seconds left on each tick and then restoring it with a fixed label, or it forwards each
 * tick and the finish to a CallBackListener.
 */
package com.tencent.qcloud.xiaozhibo.daren.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mbutton;
    CallBackListener listener;

    public CountDownTimerUtils(CallBackListener listener,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    public CountDownTimerUtils(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mbutton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mbutton != null) {
            //设置不可点击
            mbutton.setClickable(false);
            //设置倒计时时间
            mbutton.setText("  "+millisUntilFinished / 1000 + "s  ");
        }
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }

    }

    @Override
    public void onFinish() {
        //取消定时
        cancel();
        if (mbutton != null) {
            mbutton.setClickable(true);
            mbutton.setText("获取验证码");
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface CallBackListener {


        void onFinish();
        void onTick(long millisUntilFinished);

    }

}
