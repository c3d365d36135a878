/*
 * Binds chat messages into one TextView per row, choosing text, colours and background by the
 * message type. Each bind builds a SpannableString whose first sender-name-length characters may
 * get a colour span, then sets text, text colour, background and a left icon, resetting background
 * and icon every time so recycled rows don't keep an earlier message's look. The list is the
 * caller's own, replaced through setDatas.
 */
package com.tencent.qcloud.xiaozhibo.daren.recyclerview.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Holds the list passed in rather than a copy, so edits to it by the caller need a notify call
     * to show.
     */
    protected List<TCChatEntity> mDatas = new ArrayList<>();
    private int itemLayoutId;
    private Context context;

    public ChatMsgListAdapter(Context context, int itemLayoutId, List<TCChatEntity> mDatas) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.getViewHolder(context, parent, itemLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Empty or null data, a null message or a missing TextView end the bind early, leaving the
        // row showing whatever it last held.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        final TCChatEntity msg = mDatas.get(position);
        if (msg == null) {
            return;
        }
        TextView textView = holder.getView(R.id.sendcontext);
        if (textView == null) {
            return;
        }
        // Default for types not matched below: name, two spaces, content, with no span and
        // whatever text colour the view last had.
        SpannableString spMsg = new SpannableString(msg.getSenderName() + "  " + msg.getContent());
        // Types without a background of their own show none, also on a reused view.
        textView.setBackground(null);
        if (msg.getType() == 2) {//进房
            spMsg = new SpannableString(context.getString(R.string.sender_start) + msg.getSenderName() + context.getString(R.string.sender_end));
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorTextWhite));
            // The sender name must be non-null here, since its length sets where the span ends.
            spMsg.setSpan(nameSpan, 0, msg.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
            textView.setBackground(context.getResources().getDrawable(R.drawable.message_background_join));

        } else if (msg.getType() == 8) {//关注
            spMsg = new SpannableString(msg.getSenderName() + context.getString(R.string.guanzhu_end));
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorTextWhite));
            spMsg.setSpan(nameSpan, 0, msg.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
            textView.setBackground(context.getResources().getDrawable(R.drawable.message_background_follow));
        } else if (msg.getType() == 0) {//普通text 0
            // Name is tinted colorSendName9 and the rest stays white; e.g. sender "Ann" and
            // content "hi" give "Ann ：hi" with the span on the first three characters.
            spMsg = new SpannableString(msg.getSenderName() + " ：" + msg.getContent());
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorSendName9));
            spMsg.setSpan(nameSpan, 0, msg.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
        } else if (msg.getType() == 10) {//购买
            spMsg = new SpannableString(msg.getSenderName() + context.getResources().getString(R.string.send_buy));
            ForegroundColorSpan nameSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorTextWhite));
            spMsg.setSpan(nameSpan, 0, msg.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
            textView.setBackground(context.getResources().getDrawable(R.drawable.message_background_buy));
        } else if (msg.getType() == 7) {
            // No span for this type: the whole line, name included, takes colorSendName8 and no
            // background.
            spMsg = new SpannableString(msg.getSenderName() + " :" + msg.getContent());
            textView.setTextColor(context.getResources().getColor(R.color.colorSendName8));
        }
        textView.setText(spMsg);
        if (msg.getIcon() > 0) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_buy);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon's minimum size
            // is applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Clearing matters on reuse, otherwise a row that once showed the buy icon would keep
            // it.
            textView.setCompoundDrawables(null, null, null, null);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Swaps in a new list reference and redraws every row; null is allowed and shows zero items.
     */
    public void setDatas(List<TCChatEntity> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public List<TCChatEntity> getData() {
        return mDatas;
    }
}
