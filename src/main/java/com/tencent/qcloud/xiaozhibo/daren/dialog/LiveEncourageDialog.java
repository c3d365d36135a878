/*
 * Shows a full-width bottom sheet for a live room. In encourage mode it lists a ranking fetched
 * from getEncourageRanking; in both modes it fetches the room detail to fill the header card.
 * onCreate sizes the window, inflates the layout, starts the requests and wires the send-gift
 * button. Each callback parses the JSON with Gson and moves to the activity's UI thread before
 * touching views. Both handlers write into the same view_author card, and the mode decides which
 * fields each one sets.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import static com.tencent.qcloud.xiaozhibo.daren.constant.ApiConstant.BASE_URL;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.daren.LiveRoomDetailResponse;
import com.tencent.qcloud.xiaozhibo.daren.LiveSender;
import com.tencent.qcloud.xiaozhibo.daren.recyclerview.adapter.LiveEncourageAdapter;
import com.tencent.qcloud.xiaozhibo.daren.view.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveEncourageDialog extends Dialog {

    /**
     * mType is compared only with these two values. Any value other than TYPE_GIFT shows the
     * ranking section and loads it.
     */
    public static final int TYPE_ENCOURAGE = 0;//鼓励金
    public static final int TYPE_GIFT = 1;//礼物

    /**
     * Only the four-argument constructor sets this. The other constructors leave it, live_id and
     * mid null and mType at 0, so both loaders return without sending requests.
     */
    Activity context;
    private String live_id;
    private String mid;
    private int mType;
    public LiveEncourageDialog(Context context) {
        super(context);
    }

    public LiveEncourageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LiveEncourageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LiveEncourageDialog(Activity context, String live_id, String mid, int type) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.live_id = live_id;
        this.mid = mid;
        this.mType = type;
    }

    /**
     * The window is set to screen width, wrap-content height and bottom gravity, with an empty
     * ColorDrawable background. The content view is set before the requests start, so the response
     * handlers can find their views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = win.getAttributes();
        WindowManager m = win.getWindowManager();
        attr.width = m.getDefaultDisplay().getWidth();//设置dialog宽度为屏幕的宽度
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.BOTTOM;
        attr.windowAnimations = R.style.BottomDialog;//进出动画
        win.setAttributes(attr);
        win.setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.fragment_dialog_encourage);
        // Gift mode hides the ranking section and skips its request; the room detail is always
        // requested.
        if (mType == TYPE_GIFT) {
            findViewById(R.id.view_encourage).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_encourage).setVisibility(View.VISIBLE);
            loadData();
        }
        loadRoomDetail();
        initView();
    }

    /**
     * The button always dismisses; when no listener is set, dismissing is all it does.
     */
    private void initView() {
        View maxDonor = findViewById(R.id.view_author);
        TextView tvSendGift = maxDonor.findViewById(R.id.tvSendGift);
        tvSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEncourageSendGiftListener != null) {
                    onEncourageSendGiftListener.onSendGift();
                }
                dismiss();
            }
        });
    }

    /**
     * Posts live_id and mid to the ranking endpoint. On code 200, setAdapter receives rankList and
     * memberRank; any other code shows the server's msg. Parse errors are printed and swallowed,
     * which leaves the list empty.
     */
    private void loadData() {
        if (context == null) {
            return;
        }
        try {
            // Final local so the anonymous callbacks can capture it.
            final Activity activity = context;
            JSONObject jsonRequest = new JSONObject()
                    .put("live_id", live_id)
                    .put("mid", mid);
            TCHTTPMgr.getInstance().request(BASE_URL + "app/LiveVideo/getEncourageRanking", jsonRequest, new TCHTTPMgr.Callback() {
                @Override
                public void onSuccess(final JSONObject data) {
                    Log.e("鼓励金", data.toString());
                    try {
                        Gson gson = new Gson();
                        final LiveSender bean = gson.fromJson(data.toString(), LiveSender.class);
                        if (bean == null) {
                            return;
                        }
                        //返回主线程
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bean.getCode() == 200) {
                                    try {
                                        // setAdapter dereferences memberRank and its sender. If
                                        // either is null, the exception is caught here and the
                                        // list stays unset.
                                        setAdapter(bean.data.rankList,bean.data.memberRank);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int code, final String msg) {
                    //返回主线程
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same two values as loadData, but the live ID goes under the key "id" instead of
     * "live_id".
     */
    private void loadRoomDetail() {
        if (context == null) {
            return;
        }
        try {
            final Activity activity = context;
            JSONObject jsonRequest = new JSONObject()
                    .put("id", live_id)
                    .put("mid", mid);
            TCHTTPMgr.getInstance().request(BASE_URL + "app/LiveVideo/get_v2_room_detail", jsonRequest, new TCHTTPMgr.Callback() {
                @Override
                public void onSuccess(final JSONObject data) {
                    Log.e("鼓励金", data.toString());
                    try {
                        Gson gson = new Gson();
                        final LiveRoomDetailResponse bean = gson.fromJson(data.toString(), LiveRoomDetailResponse.class);
                        if (bean == null) {
                            return;
                        }
                        //返回主线程
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bean.getCode() == 200) {
                                    try {
                                        initAuthor(bean.getData());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int code, final String msg) {
                    //返回主线程
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In gift mode it fills the header with the room's nickname and head image. In every mode it
     * picks the badge: v_sign 1 is red, 2 is blue, and anything else gets the default logo. In
     * encourage mode the name and head come from setAdapter instead, so the two responses can
     * arrive in either order without overwriting each other.
     */
    private void initAuthor(LiveRoomDetailResponse.DataBean data) {
        if (data == null) {
            return;
        }
        View maxDonor = findViewById(R.id.view_author);
        TextView tvEncourage = maxDonor.findViewById(R.id.tvEncourage);
        TextView tvNickName = maxDonor.findViewById(R.id.tvNickName);
        CircleImageView tvHead = maxDonor.findViewById(R.id.tvHead);
        TextView tvName = maxDonor.findViewById(R.id.tvName);
        ImageView user_state = maxDonor.findViewById(R.id.user_state);

        if (mType == TYPE_GIFT) {
            tvEncourage.setText("送我一个" + context.getResources().getString(R.string.encourage_price_pre));
            tvNickName.setText(data.getNickname());
            Glide.with(getContext()).load(data.getHead_url()).into(tvHead);
            // Clears the text set in the layout, because gift mode has no ranking to show here.
            tvName.setText("");
        }
        if (data.getV_sign() == 1) {
            user_state.setImageResource(R.mipmap.icon_red_vip);
        } else if (data.getV_sign() == 2) {
            user_state.setImageResource(R.mipmap.icon_blue_vip);
        } else {
            user_state.setImageResource(R.drawable.logo_one_key2);
        }
    }

    /**
     * Runs only in encourage mode. It fills the header with the viewer's own rank entry and binds
     * the full list. Example: total 50 shows "50鼓励金". The header's head image and nickname always
     * come from maxDonor.sender.
     */
    private void setAdapter(List<LiveSender.RankingItem> data,LiveSender.RankingItem maxDonor) {
        View view = findViewById(R.id.view_author);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView tvEncourage = view.findViewById(R.id.tvEncourage);
        TextView tvNickName = view.findViewById(R.id.tvNickName);
        CircleImageView tvHead = view.findViewById(R.id.tvHead);
        TextView tvName = view.findViewById(R.id.tvName);
        if (mType == LiveEncourageDialog.TYPE_ENCOURAGE) {
            tvEncourage.setText(maxDonor.total + "鼓励金");
            tvName.setText(maxDonor.ranking);
        }
        Glide.with(getContext()).load(maxDonor.sender.headerurl).into(tvHead);
        tvNickName.setText(maxDonor.sender.nickname);
        // Each call installs a new layout manager and adapter instead of updating the old ones.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new LiveEncourageAdapter(getContext(),R.layout.item_live_encourage,data));
    }

    public interface OnEncourageSendGiftListener {
        void onSendGift();
    }

    /**
     * Public and read only at click time, so it can be set, directly or through the setter, after
     * the dialog is shown.
     */
    public OnEncourageSendGiftListener onEncourageSendGiftListener;

    public void setOnEncourageSendGiftListener(OnEncourageSendGiftListener onEncourageSendGiftListener) {
        this.onEncourageSendGiftListener = onEncourageSendGiftListener;
    }
}
