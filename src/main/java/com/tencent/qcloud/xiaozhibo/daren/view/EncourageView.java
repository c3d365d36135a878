/*
 * Shows a value out of a fixed 1000 as a progress bar and an "n/1000" label inflated from its own
 * layout; setData sets the shown value and addEncourage adds onto it.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.R;

public class EncourageView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView tvEncourage;
    private int length = 1000;
    private int mEncourage;

    public EncourageView(Context context) {
        super(context);
        initView(context);
    }

    public EncourageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EncourageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_encourage, this);
        tvEncourage = findViewById(R.id.tvEncourage);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * Values above 1000 wrap by modulo, so 1250 shows 250/1000, while exactly 1000 stays
     * 1000/1000.
     */
    public void setData(int encourage) {
        if (encourage>length){
            mEncourage=encourage%length;
        }else{
            mEncourage=encourage;
        }
        tvEncourage.setText(mEncourage+"/"+length);
        progressBar.setMax(length);
        progressBar.setProgress(mEncourage);

    }

    /**
     * Adds onto the last shown, already wrapped value, so 900 plus 200 gives 1100 and shows as
     * 100/1000.
     */
    public void addEncourage(int encourage){
        mEncourage+=encourage;
        setData(mEncourage);
    }
}
