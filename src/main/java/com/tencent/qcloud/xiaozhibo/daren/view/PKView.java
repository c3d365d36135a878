/*
 * Draws a two-sided PK bar: a progress bar comparing the two rooms' totals, and eight avatar slots
 * with rank badges, four for each side. Data comes in through setmPKdataBean, which sets both
 * totals, can pick the winner, and redraws. drawAudienceView is the one redraw path: it fills each
 * slot from that side's fan list, greys the losing side, and toggles the ace and MVP icons. The
 * slots sit in pkAudienceList, whose fixed order (left 0–3, then right 0–3) every index in the
 * redraw depends on. reload clears the data and draws the empty default state.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.PKDataBean;
import com.tencent.qcloud.xiaozhibo.daren.PkAudienceBean;
import com.tencent.qcloud.xiaozhibo.daren.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主播间PK
 *
 */

public class PKView extends LinearLayout {

    PKProgressView pkProgressView;
    CircleImageView ivLeft1;
    ImageView ivLeftMvp1;
    RelativeLayout rlLeft1;
    CircleImageView ivLeft2;
    ImageView ivLeftMvp2;
    RelativeLayout rlLeft2;
    CircleImageView ivLeft3;
    ImageView ivLeftMvp3;
    RelativeLayout rlLeft3;
    CircleImageView ivRight1;
    ImageView ivRightMvp0;
    ImageView ivRightMvp1;
    RelativeLayout rlRight1;
    CircleImageView ivRight2;
    ImageView ivRightMvp2;
    RelativeLayout rlRight2;
    CircleImageView ivRight3;
    ImageView ivRightMvp3;
    RelativeLayout rlRight3;
    ImageView ivLeftAce;
    ImageView ivRightAce;
    LinearLayout layoutPkprogress;
    TextView tvLeftNum;
    TextView tvRightNum;

    /**
     * Slot list in fixed order: indices 0–3 are the left slots 0–3, and indices 4–7 are the right
     * slots 0–3. drawAudienceView reads the side from the index and reads MVP icons from entries 3
     * and 4, so any list put here must keep that order and hold at least five entries.
     */
    private List<PkAudienceBean> pkAudienceList = new ArrayList<>();
    private PKDataBean mPKdataBean;
    private Context mContext;
    CircleImageView ivLeft0;
    RelativeLayout rlLeft0;
    CircleImageView ivRight0;
    RelativeLayout rlRight0;


    //条状滚动图的左阵营应用数字（开始的时候是0，手动添加的，根据pk数据实时更新）
    private int leftNum;
    //条状滚动图的右阵营应用数字（开始的时候是0，手动添加的，根据pk数据实时更新）
    private int rightNum;
    //胜利者的状态（0 平局，1 左边赢了，2 右边赢了）
    private int statusVictor = 0;

    public PKView(Context context) {
        super(context);
        init(context);
    }

    public PKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PKView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout to the view, so every lookup below
        // finds children of this PKView.
        View view = View.inflate(context, R.layout.include_pk_progress, this);

        pkProgressView = view.findViewById(R.id.pk_progress_view);
        ivLeft1 = view.findViewById(R.id.iv_left1);
        ivLeftMvp1 = view.findViewById(R.id.iv_left_mvp1);
        rlLeft1 = view.findViewById(R.id.rl_left1);
        ivLeft2 = view.findViewById(R.id.iv_left2);
        ivLeftMvp2 = view.findViewById(R.id.iv_left_mvp2);
        rlLeft2 = view.findViewById(R.id.rl_left2);
        ivLeft3 = view.findViewById(R.id.iv_left3);
        ivLeftMvp3 = view.findViewById(R.id.iv_left_mvp3);
        rlLeft3 = view.findViewById(R.id.rl_left3);
        ivRight1 = view.findViewById(R.id.iv_right1);
        ivRightMvp0 = view.findViewById(R.id.iv_right_mvp0);
        ivRightMvp1 = view.findViewById(R.id.iv_right_mvp1);
        rlRight1 = view.findViewById(R.id.rl_right1);
        ivRight2 = view.findViewById(R.id.iv_right2);
        ivRightMvp2 = view.findViewById(R.id.iv_right_mvp2);
        rlRight2 = view.findViewById(R.id.rl_right2);
        ivRight3 = view.findViewById(R.id.iv_right3);
        ivRightMvp3 = view.findViewById(R.id.iv_right_mvp3);
        rlRight3 = view.findViewById(R.id.rl_right3);
        ivLeftAce = view.findViewById(R.id.iv_left_ace);
        ivRightAce = view.findViewById(R.id.iv_right_ace);
        layoutPkprogress = view.findViewById(R.id.layout_pkprogress);
        tvLeftNum = view.findViewById(R.id.tv_left_num);
        tvRightNum = view.findViewById(R.id.tv_right_num);
        ivLeft0 = view.findViewById(R.id.iv_left0);
        rlLeft0 = view.findViewById(R.id.rl_left0);
        ivRight0 = view.findViewById(R.id.iv_right0);
        rlRight0 = view.findViewById(R.id.rl_right0);

        //设置pk条图数字
        pkProgressView.setRightNum(rightNum);
        // Both fields are still 0 here, so the bar starts empty. The radius is set to 0 before any
        // data arrives.
        pkProgressView.setLeftNum(leftNum);
        pkProgressView.setRadius(0);

        // initCircleView must run before drawAudienceView, because the redraw reads entries 3 and
        // 4 and would fail on an empty list.
        initCircleView();

        drawAudienceView();
    }

    //初始化在常规状态下(正在pk中)添加响应的头像信息
    private void initCircleView() {
        // The field starts as an empty list, but setPkAudienceList can replace it with null, so
        // both methods guard against null.
        if (null == pkAudienceList) {
            return;
        }
        // The list is filled only when empty, so a list given earlier through setPkAudienceList is
        // not overwritten. A second call adds no duplicates.
        if (pkAudienceList.isEmpty()) {
            // Badge numbers rise away from the centre: the left slots carry 4,3,2,1 and the right
            // slots 1,2,3,4. Rank 1 therefore sits at entries 3 and 4, next to each other. The
            // outer left slot has no MVP icon (null).
            pkAudienceList.add(new PkAudienceBean(rlLeft0, new QBadgeView(mContext), ivLeft0
                    , null, R.drawable.shape_oval_pink, 4));
            pkAudienceList.add(new PkAudienceBean(rlLeft1, new QBadgeView(mContext), ivLeft1
            , ivLeftMvp1, R.drawable.shape_oval_pink, 3));
            pkAudienceList.add(new PkAudienceBean(rlLeft2, new QBadgeView(mContext), ivLeft2
            , ivLeftMvp2, R.drawable.shape_oval_pink, 2));
            pkAudienceList.add(new PkAudienceBean(rlLeft3, new QBadgeView(mContext), ivLeft3
            , ivLeftMvp3, R.drawable.shape_oval_pink, 1));
            pkAudienceList.add(new PkAudienceBean(rlRight0, new QBadgeView(mContext), ivRight0
                    , ivRightMvp0, R.drawable.shape_oval_blue, 1));
            pkAudienceList.add(new PkAudienceBean(rlRight1, new QBadgeView(mContext),ivRight1
            , ivRightMvp1, R.drawable.shape_oval_blue, 2));
            pkAudienceList.add(new PkAudienceBean(rlRight2, new QBadgeView(mContext), ivRight2
            , ivRightMvp2, R.drawable.shape_oval_blue, 3));
            pkAudienceList.add(new PkAudienceBean(rlRight3, new QBadgeView(mContext), ivRight3
                    , ivRightMvp3, R.drawable.shape_oval_blue, 4));
        }
    }

    //绘制头像
    private void drawAudienceView() {
        if (null == pkAudienceList) {
            return;
        }

        // Only the rank-1 badge on each side can be hidden. needBund is recomputed at entries 3
        // and 4, and every other badge is always bound.
        boolean needBund = true;

        for (int i = 0; i < pkAudienceList.size(); i++) {
            PkAudienceBean pkAudienceBean = pkAudienceList.get(i);
            // Left slots map in reverse: index 3 shows fans[0] and index 0 shows fans[3]. If the
            // side has fewer fans than a slot needs, that slot shows the default icon.
            if (i < 4) {
                if (null != mPKdataBean) {
                    if (null == mPKdataBean.getLeftRoom() || null == mPKdataBean.getLeftRoom().getFansList() || mPKdataBean.getLeftRoom().getFansList().size() <= 0) {
                        pkAudienceBean.ivCircle.setImageResource(R.mipmap.icon_pk_left_default);
                    } else {
                        List<PKDataBean.FansListBean> fansList = mPKdataBean.getLeftRoom().getFansList();
                        // Example: entry 1 needs more than 2 fans and shows fans[2]. With only 2
                        // fans it falls back to the default icon.
                        if (null != fansList && fansList.size() > (3 - i)) {
                            GlideUtils.getInstance().loadRoundImg(mContext
                                    , fansList.get(3 - i).getHeaderurl(), pkAudienceBean.ivCircle, 0);
                        } else {
                            pkAudienceBean.ivCircle.setImageResource(R.mipmap.icon_pk_left_default);
                        }
                    }
                } else {
                    pkAudienceBean.ivCircle.setImageResource(R.mipmap.icon_pk_left_default);
                }

                // Entry 3 shows the left side's first fan. Its badge is hidden when the left side
                // has no fans, so an empty side shows no rank 1.
                if (i == 3) {
                    //list的第一个头像
                    needBund = !(null == mPKdataBean || null == mPKdataBean.getLeftRoom() || null == mPKdataBean.getLeftRoom().getFansList() || mPKdataBean.getLeftRoom().getFansList().size() <= 0);
                    // When statusVictor is 2 the left side lost, so its badges switch to the grey
                    // oval. Otherwise each slot keeps its own pink background.
                    bindTarget(pkAudienceBean.rlLayout, pkAudienceBean.getqBadgeView(), statusVictor == 2 ? R.drawable.shape_oval_grey : pkAudienceBean.getBgResource(), pkAudienceBean.getNum(), needBund);
                } else {
                    bindTarget(pkAudienceBean.rlLayout, pkAudienceBean.getqBadgeView(), statusVictor == 2 ? R.drawable.shape_oval_grey : pkAudienceBean.getBgResource(), pkAudienceBean.getNum(), true);
                }
                // Greys the left avatars when statusVictor is 2. Any other value clears the
                // filter, so a later draw restores their colour.
                whetherDrawGrey(pkAudienceBean.ivCircle, statusVictor == 2);
            } else {
                if (null != mPKdataBean) {
                    if (null == mPKdataBean.getRightRoom() || null == mPKdataBean.getRightRoom().getFansList() || mPKdataBean.getRightRoom().getFansList().size() <= 0) {
                        pkAudienceBean.ivCircle.setImageResource(R.mipmap.icon_pk_right_default);
                    } else {
                        List<PKDataBean.FansListBean> fansList = mPKdataBean.getRightRoom().getFansList();
                        // The right side maps directly: entry 4 shows fans[0] and entry 7 shows
                        // fans[3]. A slot past the end of the list gets the default right icon.
                        if (null != fansList && fansList.size() > (i - 4)) {
                            GlideUtils.getInstance().loadRoundImg(mContext
                                    , fansList.get(i - 4).getHeaderurl(), pkAudienceBean.ivCircle, 0);
                        } else {
                            pkAudienceBean.ivCircle.setImageResource(R.mipmap.icon_pk_right_default);
                        }
                    }
                } else {
                    pkAudienceBean.ivCircle.setImageResource(R.mipmap.icon_pk_right_default);
                }

                // Entry 4 is rank 1 on the right, so its badge hides when the right side has no
                // fans.
                if (i == 4) {
                    //list的第五个头像
                    needBund = !(null == mPKdataBean || null == mPKdataBean.getRightRoom() || null == mPKdataBean.getRightRoom().getFansList() || mPKdataBean.getRightRoom().getFansList().size() <= 0);
                    // When statusVictor is 1 the right side lost, so its badges turn grey.
                    bindTarget(pkAudienceBean.rlLayout, pkAudienceBean.getqBadgeView(), statusVictor == 1 ? R.drawable.shape_oval_grey : pkAudienceBean.getBgResource(), pkAudienceBean.getNum(), needBund);
                } else {
                    bindTarget(pkAudienceBean.rlLayout, pkAudienceBean.getqBadgeView(), statusVictor == 1 ? R.drawable.shape_oval_grey : pkAudienceBean.getBgResource(), pkAudienceBean.getNum(), true);
                }
                whetherDrawGrey(pkAudienceBean.ivCircle, statusVictor == 1);
            }
        }

        // The left ace shows only when statusVictor is 2, and the right ace only when it is 1.
        // With a draw (0) both are hidden.
        ivLeftAce.setVisibility(statusVictor == 2 ? VISIBLE : GONE);
        ivRightAce.setVisibility(statusVictor == 1 ? VISIBLE : GONE);

        // Only entries 3 and 4 have their MVP icon handled here. An MVP icon shows only when that
        // side has at least one fan, and it greys with its side. Without data both are hidden.
        if (null != mPKdataBean) {
            whetherDrawGrey(pkAudienceList.get(4).getIvMvp(), statusVictor == 1);
            whetherDrawGrey(pkAudienceList.get(3).getIvMvp(), statusVictor == 2);
            pkAudienceList.get(3).getIvMvp().setVisibility((null == mPKdataBean.getLeftRoom() || null == mPKdataBean.getLeftRoom().getFansList() || mPKdataBean.getLeftRoom().getFansList().size() <= 0) ? GONE : VISIBLE);
            pkAudienceList.get(4).getIvMvp().setVisibility((null == mPKdataBean.getRightRoom() || null == mPKdataBean.getRightRoom().getFansList() || mPKdataBean.getRightRoom().getFansList().size() <= 0) ? GONE : VISIBLE);
        } else {
            pkAudienceList.get(3).getIvMvp().setVisibility(GONE);
            pkAudienceList.get(4).getIvMvp().setVisibility(GONE);
        }
    }

    /**
     * Attaches the badge to the slot layout at the bottom centre, with the given background and
     * rank number. When isNeedBund is false the badge is hidden instead. Any exception is caught
     * and printed, so one failing badge does not stop the redraw loop.
     */
    private void bindTarget(RelativeLayout rl, QBadgeView qBadgeView, int bgResource, int num, boolean isNeedBund) {
        try {
            if (isNeedBund) {
                qBadgeView.bindTarget(rl).setBadgeBackground(getResources().getDrawable(bgResource))
                        .setBadgeNumber(num).setBadgePadding(2, true)
                        .setShowShadow(false)
                        .setGravityOffset(0, true)
                        .setBadgeTextSize(10, true)
                        .setBadgeGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            } else {
                qBadgeView.hide(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否置为灰色
     *
     * @param imageView 需要置灰的ImageView
     * @param isGrey    是否置灰
     */
    private <T extends ImageView> void whetherDrawGrey(T imageView, boolean isGrey) {
        if (isGrey) {
            ColorMatrix cm = new ColorMatrix();
            // A saturation of 0 makes the image fully grayscale. The non-grey branch clears the
            // colour filter and gives a round avatar back its default black border.
            cm.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
            imageView.setColorFilter(cf);
            if (imageView instanceof CircleImageView) {
                ((CircleImageView) imageView).setBorderColor(getResources().getColor(R.color.color_999));
            }
        } else {
            imageView.setColorFilter(null);
            if (imageView instanceof CircleImageView) {
                ((CircleImageView) imageView).setBorderColor(Color.BLACK);
            }
        }
    }

    public List<PkAudienceBean> getPkAudienceList() {
        return pkAudienceList;
    }

    /**
     * The new list is drawn at once. It must follow the order described for pkAudienceList,
     * because the redraw indexes entries 3 and 4 directly.
     */
    public void setPkAudienceList(List<PkAudienceBean> pkAudienceList) {
        this.pkAudienceList = pkAudienceList;
        drawAudienceView();
    }

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        // A negative value leaves the bar at the previously stored number, but the field still
        // takes the new value as given. Example: stored 5, call with -1: the bar keeps 5 and
        // getLeftNum returns -1.
        pkProgressView.setLeftNum(leftNum >=0 ? leftNum : this.leftNum);
        this.leftNum = leftNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        // Same rule as setLeftNum for the right side.
        pkProgressView.setRightNum(rightNum >=0 ? rightNum : this.rightNum);
        this.rightNum = rightNum;
    }

    public int getStatusVictor() {
        return statusVictor;
    }

    /**
     * Stores the value only. The greying and ace icons change on the next redraw, through
     * setmPKdataBean, setPkAudienceList or reload.
     */
    public void setStatusVictor(int statusVictor) {
        this.statusVictor = statusVictor;
    }

    public PKDataBean getmPKdataBean() {
        return mPKdataBean;
    }

    /**
     * 设置PK组件数据
     *
     * @param mPKdataBean
     * @param needChangeWiner 是否需要更新胜者状态
     */
    public void setmPKdataBean(PKDataBean mPKdataBean, boolean needChangeWiner) {
        // Null input is ignored: the previous data, totals and drawing all stay.
        if (null == mPKdataBean) {
            return;
        }
        this.mPKdataBean = mPKdataBean;

        // A missing room counts as a total of 0 for both the bar and the winner test.
        int leftNum = mPKdataBean.getLeftRoom() != null ? mPKdataBean.getLeftRoom().getTotalAmount() : 0;
        int rightNum = mPKdataBean.getRightRoom() != null ? mPKdataBean.getRightRoom().getTotalAmount() : 0;
        setLeftNum(leftNum);
        setRightNum(rightNum);

        if (needChangeWiner) {
            // Example: left 120 and right 80 give 1, left 80 and right 120 give 2, and equal
            // totals give 0. When needChangeWiner is false the old winner is kept and only the
            // totals and avatars update.
            statusVictor = leftNum == rightNum ? 0 : leftNum > rightNum ? 1 : 2;
        }

        drawAudienceView();
    }
    /**
     * 重新加载
     */
    public void reload() {
        // Clearing the data before the redraw makes every slot show its default icon, hides both
        // MVP icons and uncolours the greyed side.
        mPKdataBean = null;
        statusVictor = 0;
        setLeftNum(0);
        setRightNum(0);
        drawAudienceView();
    }
}
