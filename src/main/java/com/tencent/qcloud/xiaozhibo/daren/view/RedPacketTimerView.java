/*
 * Shows an avatar and an mm:ss countdown that starts from a number of seconds. setData loads the
 * avatar with Glide and restarts the timer, cancelling any earlier one. Each one-second tick
 * lowers mTime, reports (true, remaining) to the listener and redraws the text. On finish the
 * listener gets (false, 0), mTime becomes 0 and the text changes to the grab label. Detaching from
 * the window cancels the timer.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.xiaozhibo.R;

/**
 * 红包计时的View
 *
 */
public class RedPacketTimerView extends FrameLayout {
    private ImageView mAvatarIv;

    /**
     * There is at most one running timer: createTimer cancels the old one before making a new one.
     */
    private CountDownTimer mTimer;
    /**
     * Remaining seconds. Each tick lowers it, and the display is built from it rather than from
     * millisUntilFinished.
     */
    private int mTime;
    private TextView mTimeTv;
    private OnTimeChangedListener onTimeChangedListener;
    public OnTimeChangedListener getOnTimeChangedListener() {
        return onTimeChangedListener;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener;
    }

    public RedPacketTimerView(@NonNull Context context) {
        this(context, null);
    }

    public RedPacketTimerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketTimerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_red_packet_timer, this);
        mAvatarIv = layout.findViewById(R.id.avatar_iv);
        mTimeTv = layout.findViewById(R.id.timer_tv);
    }

    public void setData(String avatarUrl, int time) {
        Glide.with(getContext()).load(avatarUrl).into(mAvatarIv);
        mTime = time;
        createTimer();
    }

    private void createTimer() {
        if (mTimer != null)
            mTimer.cancel();
        // mTime is in seconds, so it is turned into milliseconds for the timer, which ticks once
        // per second.
        mTimer = new CountDownTimer(mTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The value is lowered before it is shown. A start of 75 seconds first shows 74.
                mTime--;
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.onChange(true,mTime);
                }
                // Example: 74 gives minute 1 and second 14, each padded to two digits, so "01:14".
                int minute = mTime / 60;
                int second = mTime % 60;

                mTimeTv.setText(String.format("%s:%s",
                        minute < 10 ? "0" + minute : minute + "",
                        second < 10 ? "0" + second : second + ""));
            }

            @Override
            public void onFinish() {
                // The listener hears (false, 0) before mTime is cleared.
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.onChange(false,0);
                }
                mTime = 0;

                mTimeTv.setText("抢");
            }
        };
        mTimer.start();
    }

    /**
     * The remaining seconds: 0 after the timer finishes, or the value last set if no tick has run
     * yet.
     */
    public int getTime() {
        return mTime;
    }

    public interface OnTimeChangedListener {
        void onChange(boolean run, int time);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view leaves the window, so the timer no longer updates this
        // view.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
