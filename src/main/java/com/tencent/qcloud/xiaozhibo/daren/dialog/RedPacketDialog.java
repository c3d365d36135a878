/*
 * Shows a live-stream red packet to a viewer: the sender's avatar, nickname and title, an optional
 * follow button, and either a countdown or a grab button. The data constructor copies the packet
 * detail into fields that onCreate reads, and setTime drives the countdown; when it ends, the grab
 * button appears and the title is fetched again. Tapping grab posts a claim request and spins the
 * button until a reply arrives. A successful claim hands off to RedPacketOpenDialog with the
 * listeners stored here. Every network reply is applied through the owner activity's UI thread, so
 * a reply is dropped when the dialog has no owner activity.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.daren.FollowResult;
import com.tencent.qcloud.xiaozhibo.daren.GetRedPacketResult;
import com.tencent.qcloud.xiaozhibo.daren.RedPacketDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketDialog extends AlertDialog implements View.OnClickListener {

    //红包id
    private String mRedPacketId;

    TextView mContentTv;
    //抢红包
    ImageView mGrabIv;

    TextView mTimeTitleTv;
    TextView mTimerTv;

    /**
     * The single active countdown. createTimer cancels any earlier one, and the dismiss listener
     * cancels it when the dialog closes.
     */
    private CountDownTimer mTimer;


    /**
     * Remaining seconds. 0 means the grab button is shown; any other value means a countdown is
     * shown. Each timer tick decrements it by one.
     */
    private int mTime;
    private String mTitle;
    /**
     * True when the packet detail has isAnchorSend == 1. It decides whether the follow button is
     * shown here and which gift views the open dialog shows.
     */
    private boolean isAnchor;

    /**
     * Notified after every reply with code 200 to a grab, whatever status the reply carries.
     */
    private IOnReceiveListener mListener;
    /**
     * Not used by this dialog itself. Both this listener and the next one are handed to the
     * RedPacketOpenDialog created after a successful grab.
     */
    RedPacketOpenDialog.IOnSendGiftListener onSendSuccessListener;
    private RedPacketOpenDialog.IOnGetRtListener mRtListener;

    ImageView mAvatarIv;
    //头像url地址
    private String avatarPath;
    //昵称
    private String nickname;

    TextView mNicknameTv;
    /**
     * Follow flag from the server: 1 shows the followed label, and any other value shows the
     * follow label.
     */
    private int isFollow;
    TextView mFollowTv;
    View mBgV;
    View mRootView;

    private String mLiveId;
    /**
     * Sent as follow_mid in the follow request.
     */
    private String mAnchorId;
    /**
     * The viewer's id, sent as mid with the follow, title and grab requests.
     */
    private String mUser_ID;

    TextView mRedPacketStateTv;
    TextView mLookDetailTv;

    /**
     * The follow and grab requests carry whatever ids are set here, so this is set before those
     * buttons are used.
     */
    public void setAnchorId(String anchorId, String user_ID) {
        this.mAnchorId = anchorId;
        this.mUser_ID = user_ID;
    }

    public interface IOnReceiveListener {
        void onReceive();
    }

    /**
     * Reads everything from getData(). The values reach the views only in onCreate, so this
     * constructor is used before the dialog is first shown.
     */
    public RedPacketDialog(Context context, RedPacketDetail redPacketDetail, String liveId) {
        this(context);
        nickname = redPacketDetail.getData().getNickname();
        mTitle = redPacketDetail.getData().getTitle();
        isAnchor = redPacketDetail.getData().getIsAnchorSend() == 1;
        avatarPath = redPacketDetail.getData().getHeader_url();
        mLiveId = liveId;
        //是否已关注
        isFollow = redPacketDetail.getData().getIsFollow();
        //红包id
        mRedPacketId = redPacketDetail.getData().getId();
    }

    /**
     * Starts a new countdown of time seconds. createTimer touches views that exist only after
     * onCreate, so this is called after the dialog has been shown.
     */
    public void setTime(int time) {
        mTime = time;
        createTimer();
    }

    /**
     * Updates the countdown text without starting a timer. With isShow false, the grab button
     * appears and the title is fetched again. Any exception, such as views that are not yet
     * inflated, is printed and ignored.
     */
    public void setTime(boolean isShow, int time) {
        try {
            if (isShow) {
                // This tests the previous mTime, before it is overwritten below. A dialog leaving
                // the grab state therefore switches back to the countdown layout.
                if (mTime == 0) {
                    mGrabIv.setVisibility(View.INVISIBLE);
                    mTimerTv.setVisibility(View.VISIBLE);
                    mTimeTitleTv.setVisibility(View.VISIBLE);
                    mContentTv.setVisibility(View.VISIBLE);
                    mContentTv.setText(mTitle);
                }
                mTime = time;
                int min = mTime / 60;
                int sec = mTime % 60;
                // Each part is zero-padded to two digits. For example, 125 gives min 2 and sec 5,
                // shown as 02:05. Minutes above 99 print in full, so 6000 gives 100:00.
                mTimerTv.setText(String.format("%s:%s", min < 10 ? "0" + min : min + "", sec < 10 ? "0" + sec : sec + ""));
            } else {
                mTimerTv.setVisibility(View.INVISIBLE);
                mTimeTitleTv.setVisibility(View.INVISIBLE);
                mGrabIv.setVisibility(View.VISIBLE);
                mContentTv.setVisibility(View.VISIBLE);
                refreshTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public RedPacketDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        // Replies are applied through the owner activity, which a dialog made from an activity
        // does not get by itself.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    /**
     * Binds the copied packet data to the views and picks the starting state from mTime: 0 shows
     * the grab button, and any other value starts a countdown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet_publish);
        initView();
        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(true);
        mNicknameTv.setText(nickname);
        mContentTv.setText(mTitle);
        // Only packets sent by the anchor offer a follow button.
        if (isAnchor) {
            mFollowTv.setVisibility(View.VISIBLE);
        } else {
            mFollowTv.setVisibility(View.GONE);
        }
        //关注状态
        setFollowState();
        Glide.with(getContext())
                .load(avatarPath)
                .into(mAvatarIv);
        if (mTime == 0) {
            mTimerTv.setVisibility(View.INVISIBLE);
            mTimeTitleTv.setVisibility(View.INVISIBLE);
            mGrabIv.setVisibility(View.VISIBLE);
            mContentTv.setVisibility(View.VISIBLE);
        } else {
            createTimer();
        }


        // Opens the claim detail list for this packet id.
        mLookDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RedEnvelopeReceiveDetailDialog(getContext(), mRedPacketId).show();
            }
        });
        // Follow request with the viewer as mid and the anchor as follow_mid. On code 200, the
        // follow flag is replaced by the returned status and the label is redrawn.
        mFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject param = new JSONObject()
                            .put("mid", mUser_ID)
                            .put("follow_mid", mAnchorId);
                    TCHTTPMgr.getInstance().request("https://api.example/app/focus/toFollow", param, new TCHTTPMgr.Callback() {
                        @Override
                        public void onSuccess(final JSONObject response) {
                            Log.e("红包", response.toString());
                            try {
                                final FollowResult bean = new Gson().fromJson(response.toString(), FollowResult.class);
                                if (bean != null) {
                                    // A 200 reply without data is ignored. This also keeps
                                    // bean.getData().getStatus() below from being called on null.
                                    if (bean.getCode() == 200 && bean.getData() == null) {
                                        return;
                                    }
                                    Activity acViewer = getOwnerActivity();
                                    if (acViewer == null) {
                                        return;
                                    }
                                    // View changes and toasts are posted through the owner
                                    // activity's runOnUiThread, not made directly in the callback.
                                    acViewer.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (bean.getCode() == 200) {
                                                isFollow = bean.getData().getStatus();
                                                setFollowState();
                                            } else {
                                                Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int code, final String msg) {
                            Activity acViewer = getOwnerActivity();
                            if (acViewer != null) {
                                acViewer.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any failure shows the same generic retry toast; code and
                                        // msg are not shown.
                                        Toast.makeText(getContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up every view in the layout. Only the grab icon is wired to this dialog's onClick; the
     * follow and detail links get their own listeners in onCreate.
     */
    private void initView() {
        mBgV = findViewById(R.id.bg_v);
        mFollowTv = findViewById(R.id.follow_tv);
        mNicknameTv = findViewById(R.id.nickname_tv);
        mContentTv = findViewById(R.id.content_tv);
        mGrabIv = findViewById(R.id.iv_grab);
        mTimeTitleTv = findViewById(R.id.time_title_tv);
        mTimerTv = findViewById(R.id.timer_tv);
        mAvatarIv = findViewById(R.id.avatar);
        mRootView = findViewById(R.id.root_view);
        mRedPacketStateTv = findViewById(R.id.red_packet_state_tv);

        mLookDetailTv = findViewById(R.id.look_detail_tv);
        mGrabIv.setOnClickListener(this);
    }

    private void setFollowState() {
        if (isFollow == 1) {
            mFollowTv.setText("已关注");
        } else {
            mFollowTv.setText("关注");
        }
    }

    /**
     * Replaces any running countdown with a new one of mTime seconds and switches the layout to
     * countdown mode. Each tick decrements mTime and redraws it as mm:ss. On finish, the grab
     * button appears and the title is fetched from the server again.
     */
    private void createTimer() {
        // Cancelling first stops a second setTime call from leaving two timers that both decrement
        // mTime.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mGrabIv.setVisibility(View.INVISIBLE);
        mTimerTv.setVisibility(View.VISIBLE);
        mTimeTitleTv.setVisibility(View.VISIBLE);
        mContentTv.setVisibility(View.VISIBLE);
        mContentTv.setText(mTitle);
        // The duration is in milliseconds: 90 seconds gives 90000 ms, with a tick every 1000 ms.
        mTimer = new CountDownTimer(mTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTime--;
                int min = mTime / 60;
                int sec = mTime % 60;
                mTimerTv.setText(String.format("%s:%s", min < 10 ? "0" + min : min + "", sec < 10 ? "0" + sec : sec + ""));
            }

            @Override
            public void onFinish() {
                mTimerTv.setVisibility(View.INVISIBLE);
                mTimeTitleTv.setVisibility(View.INVISIBLE);
                mGrabIv.setVisibility(View.VISIBLE);

                mContentTv.setVisibility(View.VISIBLE);
                refreshTitle();
            }
        };
        mTimer.start();
        // A dialog holds one dismiss listener, so this replaces any set earlier. It stops the
        // countdown so ticks no longer touch the views after the dialog closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mTimer != null) {
                    mTimer.cancel();
                }
            }
        });

    }

    /**
     * Fetches the current packet cover for this live id and viewer. On code 200 the content text
     * becomes the returned title; other codes show the server's message, and failures show a retry
     * toast.
     */
    private void refreshTitle() {
        try {
            JSONObject param = new JSONObject()
                    .put("mid", mUser_ID)
                    .put("live_id", mLiveId);

            TCHTTPMgr.getInstance().request("https://api.example/app/LiveVideo/redEnvelopeCover", param, new TCHTTPMgr.Callback() {
                @Override
                public void onSuccess(final JSONObject response) {
                    Log.e("红包", response.toString());
                    try {
                        final RedPacketDetail bean = new Gson().fromJson(response.toString(), RedPacketDetail.class);
                        Activity acViewer = getOwnerActivity();
                        if (acViewer == null) return;
                        acViewer.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bean.getCode() == 200) {
                                    mContentTv.setText(bean.getData().getTitle());
                                } else {
                                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, final String msg) {
                    Activity acViewer = getOwnerActivity();
                    if (acViewer != null) {
                        acViewer.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to the final state view: the grab button and title are hidden, and the state label
     * and detail link are shown. Callers set the label text right after this call.
     */
    private void checkState() {
        mGrabIv.setVisibility(View.INVISIBLE);
        mContentTv.setVisibility(View.INVISIBLE);
        mRedPacketStateTv.setVisibility(View.VISIBLE);
        mLookDetailTv.setVisibility(View.VISIBLE);
    }

    /**
     * setListener has overloads chosen by listener type. A bare null argument would not compile
     * without a cast, because it matches two of them.
     */
    public void setListener(IOnReceiveListener listener) {
        mListener = listener;
    }

    public void setSendGiftListener(RedPacketOpenDialog.IOnSendGiftListener listener) {
        onSendSuccessListener = listener;
    }

    public void setListener(RedPacketOpenDialog.IOnGetRtListener listener) {
        mRtListener = listener;
    }

    /**
     * Handles only the grab icon. It posts the claim with the viewer, packet and live ids while
     * the icon spins, then acts on the reply status.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_grab:
                final ObjectAnimator animator;
                // Flip animation shown while the grab request is pending. It loops until
                // cancelled, which happens once the server answers or the request fails.
                animator = ObjectAnimator.ofFloat(v, "RotationY", 0, 180, 360);
                animator.setDuration(1000);
                animator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
                animator.setRepeatMode(ObjectAnimator.REVERSE);//方向，及重复执行的方向
                animator.start();
                try {
                    JSONObject param = new JSONObject()
                            .put("mid", mUser_ID)
                            .put("red_envelopes_id", mRedPacketId)
                            .put("live_id", mLiveId);
                    TCHTTPMgr.getInstance().request("https://api.example/app/LiveVideo/getRedEnvelopes", param, new TCHTTPMgr.Callback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            Log.e("红包", response.toString());
                            try {
                                final GetRedPacketResult bean = new Gson().fromJson(response.toString(), GetRedPacketResult.class);
                                Activity acViewer = getOwnerActivity();
                                if (acViewer != null) {
                                    acViewer.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The spin is stopped first, so it ends whatever the
                                            // reply contains.
                                            animator.cancel();
                                            if (bean.getCode() == 200) {
                                                // Status 1 means claimed now: the open dialog takes
                                                // over with both forwarded listeners, and this
                                                // dialog is dismissed, which also stops its
                                                // countdown. Statuses 2 and 3 keep this dialog but
                                                // switch to the state view. Any other status changes
                                                // nothing on screen.
                                                if (bean.getData().getStatus() == 1) {
                                                    //1领取成功
                                                    RedPacketOpenDialog openDialog = new RedPacketOpenDialog(getContext(), bean, mRedPacketId, isAnchor);
                                                    openDialog.setListener(onSendSuccessListener);
                                                    openDialog.setListener(mRtListener);
                                                    openDialog.show();
                                                    dismiss();
                                                } else if (bean.getData().getStatus() == 2) {
                                                    //2超时未领取
                                                    checkState();
                                                    mRedPacketStateTv.setText("红包已失效");
                                                } else if (bean.getData().getStatus() == 3) {
                                                    //3已经领取
                                                    checkState();
                                                    mRedPacketStateTv.setText("已经领取红包");
                                                }
                                                // Runs for every 200 reply, including expired and
                                                // already-claimed packets.
                                                if (mListener != null) {
                                                    mListener.onReceive();
                                                }
                                            } else {
                                                Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int code, final String msg) {
                            Activity acViewer = getOwnerActivity();
                            if (acViewer != null) {
                                acViewer.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failure stops the spin and shows a generic retry
                                        // message; the code and msg are not shown.
                                        animator.cancel();
                                        Toast.makeText(getContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
