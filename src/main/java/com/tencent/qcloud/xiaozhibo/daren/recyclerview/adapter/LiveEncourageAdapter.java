/*
 * Shows a ranking list: each row gets its rank number, the sender's nickname, total, a badge
 * chosen by v_sign and an avatar loaded with Glide, and the top three ranks get their own number
 * colours.
 */
package com.tencent.qcloud.xiaozhibo.daren.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.LiveSender;
import com.tencent.qcloud.xiaozhibo.daren.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveEncourageAdapter extends RecyclerView.Adapter<ViewHolder> {

    List<LiveSender.RankingItem> data = new ArrayList<>();
    int itemLayoutId;
    Context context;

    public LiveEncourageAdapter(Context context, int itemLayoutId, List<LiveSender.RankingItem> data) {
        this.data = data;
        this.itemLayoutId = itemLayoutId;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.getViewHolder(context, parent, itemLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A position beyond the end of the list leaves the row unchanged instead of throwing.
        if (data == null || data.size() == 0 || position > data.size() - 1) {
            return;
        }
        LiveSender.RankingItem sender = data.get(position);
        if (sender == null) return;
        // Rank is the adapter position plus one, so the first item shows 1; sender.sender must be
        // non-null from here on.
        holder.setText(R.id.tvNum,"" + (holder.getAdapterPosition() + 1));
        holder.setText(R.id.tvName, sender.sender.nickname);
        holder.setText(R.id.tvEncourage,"" + sender.total);
        ImageView user_state = holder.getView(R.id.user_state);
        // v_sign 1 picks the red badge, 2 the blue one, and any other value falls back to a
        // default image.
        if (sender.sender.v_sign == 1) {
            user_state.setImageResource(R.mipmap.icon_red_vip);
        } else if (sender.sender.v_sign == 2) {
            user_state.setImageResource(R.mipmap.icon_blue_vip);
        } else {
            user_state.setImageResource(R.drawable.logo_one_key2);
        }

        CircleImageView tvHead = holder.itemView.findViewById(R.id.tvHead);
        // Glide ties the load to this view, so a rebind starts a new load for the recycled view.
        Glide.with(context).load(sender.sender.headerurl).into(tvHead);

        // Every position sets a colour, including the grey default, so a recycled row never keeps
        // a top-three colour; positions 0, 1 and 2 map to three distinct colours.
        switch (holder.getAdapterPosition()){
            case 0:
                holder.setTextColor(R.id.tvNum,holder.itemView.getResources().getColor(R.color.color_EC4240));
                break;
            case 1:
                holder.setTextColor(R.id.tvNum,holder.itemView.getResources().getColor(R.color.color_EE6E39));
                break;
            case 2:
                holder.setTextColor(R.id.tvNum,holder.itemView.getResources().getColor(R.color.color_E9B13C));
                break;
            default:
                holder.setTextColor(R.id.tvNum,holder.itemView.getResources().getColor(R.color.color_999999));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
