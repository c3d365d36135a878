/*
 * Centered confirmation dialog that shows a price in a fixed message and reports whether the user
 * confirmed or cancelled through an OnCloseListener. The price comes from the constructor or later
 * from setData. onCreate sizes the window and calls initView, which binds the views, after which
 * either button reports to the listener and closes the dialog.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.R;

public class DanmuDialog extends Dialog implements View.OnClickListener {
    private Button btnCancel;
    private Button btnSure;
    private Activity mContext;
    private String content ;
    private TextView tvContent;

    private OnCloseListener listener;
    /**
     * Uses AlertDialogStyle. Only the four-argument constructor sets a listener; with the others,
     * the buttons just dismiss.
     */
    public DanmuDialog(Activity context,String content) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
        this.content = content;
    }
    public DanmuDialog(Activity context,int theme,String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }
    public DanmuDialog(Activity context, int theme,String content ,OnCloseListener listener){
        super(context,theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_danmu);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        // Leaves a 120-pixel margin in total. Example: a 1080-pixel-wide display gives a 960-pixel
        // dialog.
        params.width = w-120;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        btnCancel =  findViewById(R.id.btn_cancel);
        btnSure =  findViewById(R.id.btn_sure);
        tvContent =  findViewById(R.id.tv_title);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        // An empty or null price leaves the title text from the layout.
        if (!TextUtils.isEmpty(content)){
            tvContent.setText(String.format("此条弹幕消息需消费%s人头",content));
        }
    }

    /**
     * The listener runs before dismiss, so it still gets the open dialog, and either button ends
     * up closing it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (listener != null){
                listener.onClick(this,false);
            }
            dismiss();
        } else if (id == R.id.btn_sure) {
            if (listener != null){
                listener.onClick(this,true);
            }
            dismiss();
        }
    }
    /**
     * Before onCreate, tvContent is null, so the price is only stored; initView shows it later.
     * Afterwards, the title updates at once.
     */
    public void setData(String price){
        this.content = price;
        if (!TextUtils.isEmpty(content) && tvContent != null){
            tvContent.setText(String.format("此条弹幕消息需消费%s人头",content));
        }
    }
    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }
}
