/*
 * Shows the amount a viewer has just claimed from a red packet, with a title and gift actions that
 * depend on whether the anchor sent it. One of two constructors fills in the title, amount and
 * packet id before show, and onCreate binds them to the views. Two listeners are set through
 * setListener overloads. Clicking any action closes the dialog. Closing it in any way reports the
 * amount as an int to the rt listener, and the gift views also call the send-gift listener.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.GetRedPacketResult;

public class RedPacketOpenDialog extends AlertDialog implements View.OnClickListener {

    View mBgV;
    TextView mTitleTv;
    TextView mContentTv;
    TextView mNumTv;
    TextView mSendGiftBtn;
    TextView mChatTv;
    FrameLayout mSendGiftParent;
    ImageView mHeartIv;
    TextView mDetailTv;

    private String mTitle;
    /**
     * The claimed amount as text. It is shown as is and parsed with Integer.parseInt on dismiss,
     * so it needs to hold a plain integer; otherwise dismissing throws NumberFormatException.
     */
    private String num;

    private boolean isAnchor;

    private IOnSendGiftListener mListener;
    private IOnGetRtListener mRtListener;
    View mRootView;

    private String mRedPacketId;

    public interface IOnSendGiftListener{
        void onSendGift();
    }

    public interface IOnGetRtListener{
        void onGetRt(int rt);
    }

    /**
     * Takes the title and rtnum from the grab reply's data. The packet id is kept for the detail
     * link.
     */
    public RedPacketOpenDialog(Context context, GetRedPacketResult getRedPacketResult, String redPacketId, boolean isAnchor) {
        this(context);
        mTitle = getRedPacketResult.getData().getTitle();
        num = getRedPacketResult.getData().getRtnum();
        this.isAnchor = isAnchor;
        mRedPacketId = redPacketId;
    }

    /**
     * The given amount is shown, and it is also passed to the rt listener on dismiss.
     */
    public RedPacketOpenDialog(Context context, String title, String num, String redPacketId, boolean isAnchor) {
        this(context);
        mTitle = title;
        this.num = num;
        this.isAnchor = isAnchor;
        mRedPacketId = redPacketId;
    }

    private void initView(){
        mBgV = findViewById(R.id.bg_v);
        mTitleTv = findViewById(R.id.title_tv);
        mContentTv = findViewById(R.id.content_tv);
        mNumTv = findViewById(R.id.num_tv);
        mSendGiftBtn = findViewById(R.id.send_gift_btn);
        mChatTv = findViewById(R.id.chat_tv);
        mSendGiftParent = findViewById(R.id.send_gift_parent);
        mHeartIv = findViewById(R.id.heart_iv);
        mDetailTv = findViewById(R.id.detail_tv);
        mRootView = findViewById(R.id.root_view);
        mSendGiftBtn.setOnClickListener(this);
        mDetailTv.setOnClickListener(this);
        mSendGiftParent.setOnClickListener(this);
    }

    public RedPacketOpenDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet_open);
        initView();
        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(true);
        mContentTv.setText(mTitle);
        mNumTv.setText(String.format("%s", num));
        // Anchor packets show the gift frame with a heart; other packets show the plain gift
        // button. Both call onSendGift.
        if (isAnchor) {
            mSendGiftParent.setVisibility(View.VISIBLE);
            mHeartIv.setVisibility(View.VISIBLE);
            mSendGiftBtn.setVisibility(View.INVISIBLE);
        } else {
            mSendGiftParent.setVisibility(View.INVISIBLE);
            mHeartIv.setVisibility(View.INVISIBLE);
            mSendGiftBtn.setVisibility(View.VISIBLE);
        }

        // Fires on every close, including touches outside the dialog and the dismiss at the top of
        // onClick.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mRtListener != null) {
                    mRtListener.onGetRt(Integer.parseInt(num));
                }
            }
        });
    }
    public void setListener(IOnGetRtListener listener){
        mRtListener = listener;
    }

    public void setListener(IOnSendGiftListener listener){
        mListener = listener;
    }
    @Override
    public void onClick(View v) {
        // Dismiss runs first for every clicked view, so the gift and detail actions happen while
        // this dialog is already closing.
        dismiss();
        switch (v.getId()){
            case R.id.send_gift_btn:
            case R.id.send_gift_parent:
                if(mListener != null){
                    mListener.onSendGift();
                }
                break;
            case R.id.detail_tv:
            // Opens the claim detail list for the same packet id.
            new RedEnvelopeReceiveDetailDialog(getContext(), mRedPacketId).show();
                break;
        }
    }
}
