/*
 * Shows gift banners in a vertical LinearLayout and keeps one banner per sender and gift, keyed by
 * the sender id joined to the message content. A repeated gift adds to that banner's count, plays
 * a short scale pulse and refreshes a timestamp kept as the tag of the banner's nickname TextView.
 * A repeating timer fades out banners that have gone 3 seconds without an update. When three
 * banners exist, showGift starts fading the one updated longest ago before it adds a new one.
 * initGiftView must run before showGift, and setDataBeans must supply the gift catalogue before
 * any gift other than "1" arrives.
 */
package com.tencent.qcloud.xiaozhibo.daren.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity;
import com.tencent.qcloud.xiaozhibo.daren.LiveGiftBean;
import com.tencent.qcloud.xiaozhibo.daren.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GiftUtils {

    /**
     * Inflates the banner layout, loads the animations and images, posts the timer's sweep to the
     * UI thread and tells the timer when to stop.
     */
    private Activity context;
    private LinearLayout ll_gift_group;
    /**
     * Loaded once and shared by every new banner; each showGift replaces its listener, so the
     * count pulse goes to the banner added last.
     */
    private TranslateAnimation inAnim;
    private NumberAnim giftNumberAnim;
    private Timer timer;
    /**
     * Catalogue of gifts, searched by matching a gift's id, as a string, to the message content.
     */
    private ArrayList<LiveGiftBean.DataBean> dataBeans=new ArrayList<>();

    public GiftUtils(Activity context) {
        this.context = context;
    }

    /**
     * 1. 加载 动画
     * 2. 定时移除超过3秒未更新的礼物view
     */
    public void initGiftView(LinearLayout ll_gift_group) {
        // Must run before showGift, because it sets the container, loads the animations and starts
        // the removal timer. Each call replaces the timer of the call before.
        this.ll_gift_group = ll_gift_group;
        initAnim();
        clearTiming();
    }

    /**
     * Replaces the catalogue with the elements of data; the list held here is this object's own.
     */
    public void setDataBeans(List<LiveGiftBean.DataBean> data){
        dataBeans.clear();
        dataBeans.addAll(data);
    }

    private void initAnim() {
        giftNumberAnim = new NumberAnim();

        inAnim = (TranslateAnimation) AnimationUtils.
                loadAnimation(context, R.anim.gift_in);
    }

    /**
     * 所有View_ Tag 中存了更新时间
     */
    private void clearTiming() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Fires first at once and then every 3000 ms, and runs the check on the UI thread, which
        // owns the banners. A banner untouched for 3000 ms or more is faded out; one updated at
        // t=10,000 is removed by a check at t=13,000. The timer ends with the activity.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the activity is destroyed the timer cancels itself, so no sweep touches
                // views that are gone.
                if (context.isDestroyed()) {
                    timer.cancel();
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count is read once, which holds because removeGiftView detaches a
                        // view only when its fade ends, later on the UI thread, so indices stay
                        // valid through the loop.
                        int childCount = ll_gift_group.getChildCount();
                        long time = System.currentTimeMillis();
                        for (int i = 0; i < childCount; i++) {
                            View gift_view = ll_gift_group.getChildAt(i);
                            TextView tv_nickname = gift_view.findViewById(R.id.tv_nickname);
                            // The tag holds the banner's last update time in milliseconds, set
                            // when the banner is built and again on each repeat gift.
                            long viewTime = (long) tv_nickname.getTag();
                            long diff = time - viewTime;
                            if (diff >= 3000) {
                               removeGiftView(i);
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    public void showGift(TCChatEntity entity) {
        // The key is the user id directly followed by the content, the same string getNewGiftView
        // sets on the banner root; for example user "u7" sending content "12" gives "u712".
        View childAt = ll_gift_group.findViewWithTag(entity.getUserId() + entity.getContent());
        if (childAt == null){
            //超过3个  看看哪个view更新时间早 移除
            if (ll_gift_group.getChildCount() >= 3){
                View childAt0 = ll_gift_group.getChildAt(0);
                View childAt1 = ll_gift_group.getChildAt(1);
                TextView tv_nickname0 = childAt0.findViewById(R.id.tv_nickname);
                TextView tv_nickname1 = childAt1.findViewById(R.id.tv_nickname);
                TextView tv_nickname2 = ll_gift_group.getChildAt(2).findViewById(R.id.tv_nickname);
                long tag0 = (long) tv_nickname0.getTag();
                long tag1 = (long) tv_nickname1.getTag();
                long tag2 = (long) tv_nickname2.getTag();
                if (tag2 < Math.min(tag0, tag1))
                    removeGiftView(2);
                else if (tag0 > tag1)
                    removeGiftView(1);
                else
                    removeGiftView(0);
            }
            //不存在的 显示新的礼物
            final View gift_view = getNewGiftView(entity);
            // The new banner is appended below the others.
            ll_gift_group.addView(gift_view);
            gift_view.startAnimation(inAnim);

            //礼物个数  动画
            final TextView mtv_giftNum = gift_view.findViewById(R.id.mtv_giftNum);
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                    giftNumberAnim.showAnimator(mtv_giftNum);
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
        }else {
            //存在的 重置更新时间，增加个数
            TextView tv_nickname = childAt.findViewById(R.id.tv_nickname);
            // A fresh timestamp keeps the banner through the next 3-second sweep.
            tv_nickname.setTag(System.currentTimeMillis());
            TextView num = childAt.findViewById(R.id.mtv_giftNum);
            int preNum;
            // Content "1" always adds exactly one; a count tag of 3 becomes 4 and shows "x4".
            if (TextUtils.equals(entity.getContent(),"1")){
                preNum = (int) num.getTag();
                preNum++;
            } else {
                LiveGiftBean.DataBean giftBean = null;
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (TextUtils.equals(entity.getContent(), String.valueOf(dataBeans.get(i).getId()))) {
                        giftBean = dataBeans.get(i);
                        break;
                    }
                }
                // Any other gift adds its catalogue quantity; a tag of 5 plus a quantity of 10
                // shows "x15".
                preNum = (int) num.getTag() + giftBean.getNum();
            }
            num.setText("x" + preNum);
            // The int tag is the running count that the next repeat reads; the text is only for
            // display.
            num.setTag(preNum);
            giftNumberAnim.showAnimator(num);
        }
    }

    /**
     * Builds a banner from the item_gift layout. The root's tag is the lookup key, the nickname's
     * tag is the update time, and the number's tag is the running count.
     */
    private View getNewGiftView(TCChatEntity entity) {
        LiveGiftBean.DataBean giftBean = null;
        for (int i = 0; i < dataBeans.size(); i++) {
            if (TextUtils.equals(entity.getContent(), String.valueOf(dataBeans.get(i).getId()))) {
                giftBean = dataBeans.get(i);
                break;
            }
        }
        View gift_view = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
        gift_view.setTag(entity.getUserId() + entity.getContent());
        //控件
        LinearLayout ll_left = gift_view.findViewById(R.id.ll_left);
        ImageView iv_gift_glide = gift_view.findViewById(R.id.iv_gift_glide);//礼物图片
        // mutate() gives this banner its own drawable state, so the alpha of 102 out of 255, about
        // 40 percent, does not spread to other views that share the background.
        ll_left.getBackground().mutate().setAlpha(102);
        CircleImageView cv_send_gift_userIcon = gift_view.findViewById(R.id.cv_send_gift_userIcon);//用户头像
        Glide.with(context)
                .load(entity.getAvatar())
                .into(cv_send_gift_userIcon);
        TextView tv_nickname = gift_view.findViewById(R.id.tv_nickname);//用户昵称
        tv_nickname.setText(entity.getSenderName());
        tv_nickname.setTag(System.currentTimeMillis());
        TextView mtv_giftNum = gift_view.findViewById(R.id.mtv_giftNum);//礼物个数
        TextView tv_desc = gift_view.findViewById(R.id.tv_desc);//礼物描述
        // A content of "1" needs no catalogue entry and loads no gift icon; its count starts at 1.
        if (entity.getContent().equals("1")) {
            tv_desc.setText("送出 鼓励金");
            mtv_giftNum.setTag(1);
            mtv_giftNum.setText("x" + 1);
        } else {
            Glide.with(context)
                    .load(giftBean.getIcon())
                    .into(iv_gift_glide);
            tv_desc.setText("送出 " + giftBean.getName());//礼物描述
            // Other gifts start at the catalogue quantity and show its name and icon.
            mtv_giftNum.setTag(giftBean.getNum());
            mtv_giftNum.setText("x" + giftBean.getNum());
        }

        gift_view.findViewById(R.id.iv_save).setTag(-1);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so this gap is 10 px between banners.
        lp.topMargin = 10;
        gift_view.setLayoutParams(lp);

        return gift_view;
    }

    /**
     * Plays the fade-out on the child at index and detaches that same view when the fade ends. The
     * view is captured first, so later index shifts do not change which view is removed.
     */
    private void removeGiftView(final int index) {
        final View giftView = ll_gift_group.getChildAt(index);//index 处的view

        // Each banner fades with an animation of its own, so banners that leave together each get
        // their own listener, and the view itself is removed when its fade ends.
        final Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                ll_gift_group.removeView(giftView);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // Both callers, the sweep and showGift, run on the UI thread.
        giftView.startAnimation(outAnim);
    }

    /**
     * Plays the count pulse. One instance serves every banner, so starting a pulse stops the one
     * before, even on another banner.
     */
    public class NumberAnim {
        private Animator lastAnimator;
        public void showAnimator(View target) {
            if (lastAnimator != null) {
                lastAnimator.removeAllListeners();
                lastAnimator.cancel();
                lastAnimator.end();
            }
            // Both axes scale from 1.3 down to 1.0 over the 200 ms set below, which reads as a
            // quick pop on each change to the count.
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(target, "scaleX", 1.3f,
                    1.0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(target, "scaleY", 1.3f,
                    1.0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(oa1, oa2);
            animSet.setDuration(200);
            lastAnimator = animSet;
            animSet.start();
        }
    }


    /**
     * A plain holder for the fields of a gift message, with a getter and setter for each; nothing
     * else in this file reads or writes it.
     */
    public static  class IosBean {

        private String roomId;
        private String giftID;
        private String giftNameString;
        private String giftNum;
        private String fromUserId;
        private String fromUserName;
        private String fromAvatar;
        private String toUserId;
        private String toUserName;
        private String toUserAvatar;
        private String giftAdvanced;
        private String giftCoverUrlString;
        private String giftAddressString;
        private String giftValue;
        /**
         * virtualprice and is_red are the only int fields; quantity, value and ids are all kept as
         * strings.
         */
        private int virtualprice;
        private int is_red;

        public int getIs_red() {
            return is_red;
        }

        public void setIs_red(int is_red) {
            this.is_red = is_red;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getGiftID() {
            return giftID;
        }

        public void setGiftID(String giftID) {
            this.giftID = giftID;
        }

        public String getGiftNameString() {
            return giftNameString;
        }

        public void setGiftNameString(String giftNameString) {
            this.giftNameString = giftNameString;
        }

        public String getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(String giftNum) {
            this.giftNum = giftNum;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public String getFromAvatar() {
            return fromAvatar;
        }

        public void setFromAvatar(String fromAvatar) {
            this.fromAvatar = fromAvatar;
        }

        public String getToUserId() {
            return toUserId;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }

        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public String getToUserAvatar() {
            return toUserAvatar;
        }

        public void setToUserAvatar(String toUserAvatar) {
            this.toUserAvatar = toUserAvatar;
        }

        public String getGiftAdvanced() {
            return giftAdvanced;
        }

        public void setGiftAdvanced(String giftAdvanced) {
            this.giftAdvanced = giftAdvanced;
        }

        public String getGiftCoverUrlString() {
            return giftCoverUrlString;
        }

        public void setGiftCoverUrlString(String giftCoverUrlString) {
            this.giftCoverUrlString = giftCoverUrlString;
        }

        public String getGiftAddressString() {
            return giftAddressString;
        }

        public void setGiftAddressString(String giftAddressString) {
            this.giftAddressString = giftAddressString;
        }

        public String getGiftValue() {
            return giftValue;
        }

        public void setGiftValue(String giftValue) {
            this.giftValue = giftValue;
        }

        public int getVirtualprice() {
            return virtualprice;
        }

        public void setVirtualprice(int virtualprice) {
            this.virtualprice = virtualprice;
        }


    }
}
