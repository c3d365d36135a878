/*
 * Fetches the receivers of one red packet by id as soon as the dialog is created and fills a list
 * with one inflated row per receiver. onCreate wires the layout, and loadReceivers sends the
 * request through TCHTTPMgr. Both callbacks hop to the main looper through mHandler before
 * touching views or toasts, and showReceivers then rebuilds the list.
 */
package com.tencent.qcloud.xiaozhibo.daren.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists who received one red packet and how much each got.
 */
public class RedEnvelopeReceiveDetailDialog extends AlertDialog {

    private final String mRedPacketId;
    /**
     * TCHTTPMgr calls back on its pool threads, so every UI step is posted here to the main
     * looper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout mListLl;

    public RedEnvelopeReceiveDetailDialog(Context context, String redPacketId) {
        super(context, R.style.AlertDialogStyle);
        mRedPacketId = redPacketId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_envelope_receive_detail);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        mListLl = findViewById(R.id.receive_list_ll);
        // Runs after mListLl is found, because showReceivers writes into it; each onCreate sends a
        // fresh request.
        loadReceivers();
    }

    private void loadReceivers() {
        try {
            JSONObject param = new JSONObject().put("red_envelopes_id", mRedPacketId);
            TCHTTPMgr.getInstance().request("https://api.example/app/LiveVideo/redEnvelopeReceiveDetail", param, new TCHTTPMgr.Callback() {
                @Override
                public void onSuccess(final JSONObject response) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A reply with code 200 lists its data array; any other code shows the
                            // server's msg, while a transport failure below shows a fixed message.
                            if (response.optInt("code") == 200) {
                                showReceivers(response.optJSONArray("data"));
                            } else {
                                Toast.makeText(getContext(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    mHandler.post(new Runnable() {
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

    private void showReceivers(JSONArray receivers) {
        // Old rows are cleared first, so a second delivery replaces the list rather than appending
        // to it; a null array leaves it empty.
        mListLl.removeAllViews();
        for (int i = 0; receivers != null && i < receivers.length(); i++) {
            JSONObject receiver = receivers.optJSONObject(i);
            // Inflating with the list as parent but attach false gives the row the list's layout
            // parameters; the row is added explicitly after its two texts are set.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_red_envelope_receive, mListLl, false);
            ((TextView) row.findViewById(R.id.nickname_tv)).setText(receiver.optString("nickname"));
            ((TextView) row.findViewById(R.id.num_tv)).setText(receiver.optString("rtnum"));
            mListLl.addView(row);
        }
    }
}
