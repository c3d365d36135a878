/*
 * Binds a product list to RecyclerView rows. Each row shows a rounded cover image, a name with a
 * type icon in front, the price, the struck-through original price and a 1-based rank. Two flags
 * change what rows show: isAuthor shows the stock count, and isShowBuy switches between a buy
 * button and an order count. getDatas swaps in a new list and redraws every row. A tap on a row or
 * its buy button reaches the listener's onItemClick.
 */
package com.tencent.qcloud.xiaozhibo.common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.entity.ProductEntity;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied; it is null until getDatas runs, and getItemCount reports 0
     * until then.
     */
    private List<ProductEntity.DataBean> datas;
    private Context mContext;
    /**
     * Both click handlers call this with no null check, so it must be set before rows can be
     * tapped.
     */
    private ProductOnClickLisener productOnClickLisener;
    private boolean isAuthor = false;
    private boolean isShowBuy = true;

    public ProductListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickLisener(ProductOnClickLisener productOnClickLisener) {
        this.productOnClickLisener = productOnClickLisener;
    }

    /**
     * Neither setter calls notifyDataSetChanged; a new flag shows only on rows bound afterwards,
     * for example after the next getDatas.
     */
    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public void setShowBuy(boolean showBuy) {
        isShowBuy = showBuy;
    }

    public void getDatas(List<ProductEntity.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // still provides layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_list1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listeners made below capture this row's product.
        final ProductEntity.DataBean productBean = datas.get(position);
        // Corner radius is 20 pixels.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        Glide.with(mContext)
                .load(productBean.getProduct_cover())
                .apply(options)
                .into(holder.mImgProductIcon);
        holder.mTvProductName.setText(getProductSpan(holder.itemView.getContext(), productBean));
        holder.mTvProductPrice.setText(productBean.getProduct_price());
        // Stock shows only for an author and only when product_type is not "8"; an author row with
        // type "2" shows "库存：" followed by live_inventory.
        if (!isAuthor) {
            holder.tvProductCount.setVisibility(View.GONE);
        } else {
            if ("8".equals(productBean.getProduct_type())) {
                holder.tvProductCount.setVisibility(View.GONE);
            } else {
                holder.tvProductCount.setVisibility(View.VISIBLE);
                holder.tvProductCount.setText(String.format("库存：%d", productBean.getLive_inventory()));
            }
        }
        holder.tvBasePrice.setText(String.format("原价：%s", productBean.getOriginal_price()));
        // setFlags replaces every paint flag with strike-through plus anti-aliasing; setting this
        // on each bind keeps recycled rows the same.
        holder.tvBasePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Position 0 shows rank "1".
        holder.tvRank.setText(String.valueOf(position + 1));

        // Visibility is set on each bind because holders are recycled. A view hidden for one row
        // would otherwise stay hidden for the next. A product with no product_type shows no
        // order count.
        if (isShowBuy) {
            holder.mTvProductBuNow.setVisibility(View.VISIBLE);
            holder.tvOrder.setVisibility(View.GONE);
            holder.tvOrderNumber.setVisibility(View.GONE);
        } else {
            holder.mTvProductBuNow.setVisibility(View.GONE);
            if (productBean.getProduct_type() != null) {
                if (productBean.getProduct_type().equals("8")) {
                    holder.tvOrder.setVisibility(View.GONE);
                    holder.tvOrderNumber.setVisibility(View.GONE);
                } else {
                    holder.tvOrder.setVisibility(View.VISIBLE);
                    holder.tvOrderNumber.setVisibility(View.VISIBLE);
                    holder.tvOrderNumber.setText(productBean.getOrder_num());
                }
            } else {
                holder.tvOrder.setVisibility(View.GONE);
                holder.tvOrderNumber.setVisibility(View.GONE);
            }
        }
        // New listeners on each bind replace the old ones, so a recycled row reports the product
        // it shows now.
        holder.llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productOnClickLisener.onItemClick(productBean);
            }
        });
        holder.mTvProductBuNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button sends the same onItemClick as a row tap.
                productOnClickLisener.onItemClick(productBean);
            }
        });
    }

    /**
     * Maps product_type to a tag icon resource; a null or unlisted type returns 0, meaning no
     * icon.
     */
    private int getDrawableId(ProductEntity.DataBean productBean) {
        if (productBean.getProduct_type() == null) {
            return 0;
        }
        switch (productBean.getProduct_type()) {
            case "2":
                return R.mipmap.tip_product_shangpin;
            case "7":
                return R.mipmap.tip_product_kecheng;
            case "8":
                return R.mipmap.tip_product_juan;
            default:
                return 0;
        }
    }

    private SpannableString getProductSpan(Context context, ProductEntity.DataBean productBean) {
        // The leading space holds the place the ImageSpan covers at [0,1); "Tea" becomes " Tea"
        // with the icon drawn over the space. With no icon, the space stays as a gap.
        SpannableString spannableString = new SpannableString(" " + productBean.getProduct_name());
        int drawableId = getDrawableId(productBean);
        // Generated resource ids are nonzero, so 0 marks the no-icon case from getDrawableId.
        if (drawableId > 0) {
            // The bitmap is decoded again on every bind of a row that has an icon.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), drawableId);
            spannableString.setSpan(new ImageSpan(context, bmp), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the stored references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgProductIcon;
        private final TextView mTvProductName;
        private final TextView mTvProductPreferential;
        private final TextView mTvProductBuNow;
        private final TextView mTvProductPrice;
        private final LinearLayout llProduct;
        private final TextView tvBasePrice;
        private final TextView tvProductCount;
        private final TextView tvRank;
        private TextView tvOrderNumber;
        private TextView tvOrder;

        public ViewHolder(View view) {
            super(view);
            mImgProductIcon = view.findViewById(R.id.img_product_icon);
            mTvProductName = view.findViewById(R.id.tv_product_name);
            mTvProductPreferential = view.findViewById(R.id.tv_product_preferential);
            mTvProductBuNow = view.findViewById(R.id.tv_product_buy_now);
            mTvProductPrice = view.findViewById(R.id.tv_product_price);
            llProduct = view.findViewById(R.id.ll_product_item);
            tvBasePrice = view.findViewById(R.id.tv_base_price);
            tvProductCount = view.findViewById(R.id.tvProductCount);
            tvRank = view.findViewById(R.id.tv_shop_rank);
            tvOrderNumber = view.findViewById(R.id.tv_order_number);
            tvOrder = view.findViewById(R.id.tv_order);
        }
    }

    /**
     * Callback that the adapter fires when a product row or its buy button is tapped.
     */
    public interface ProductOnClickLisener {
        void onItemClick(ProductEntity.DataBean dataBean);

        void onBtnClick(ProductEntity.DataBean data);
    }
}
