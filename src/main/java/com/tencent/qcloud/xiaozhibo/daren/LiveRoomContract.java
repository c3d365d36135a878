/*
 * Pairs the live room screen with its presenter. View extends BaseView, so besides the callbacks
 * here it also gets the loading and message callbacks that BaseMVPActivity implements. Presenter
 * extends BasePresenter typed to this View, which is how BaseMVPActivity attaches it. Most
 * presenter requests take ids as strings.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import com.tencent.qcloud.xiaozhibo.daren.view.BaseContract;

import java.util.List;

public class LiveRoomContract {

    public interface View extends BaseContract.BaseView {

        /**
         * Error callback kept apart from showFail.
         */
        void onError(String msg);

        //显示主播信息
        void setAuthorInfo(MineUserInfoBean.DataBean info);

        //显示直播间信息
        void showDetail(LiveRoomDetailResponse.DataBean bean);

        /**
         * Gets an int count.
         */
        void setEnterRoomId(int iNum);

        void refreshFollow(int iNum);

        void sendGiftsSuccess();

        void refreshbackGift(List<LiveGiftBeibaoBean.DataBean> dataBeans);

        /**
         * Gift list arrives with a rank string alongside it.
         */
        void refreshLiveGift(List<LiveGiftBean.DataBean> dataBeans, String rank);

        void refreshLiveLike(int iNum);

        void setSendBullet(SendDanmuBean bean);

        void setBullChatPrice(DanmuPriceBean bean);

        /**
         * Called in place of a product list when there are none.
         */
        void noLiveProductList();

        void setLiveRoomProductListById(ProductListRoomBean bean);

        //显示商品
        void refreshLiveProductList(List<LiveProductBean.DataBean> dataBeans);

        void getLiveRoomShareSuccess(ShareBean shareBean);

        void getFirstEncourageSuccess(FirstEncourage firstEncourage);

        void sendEncourageSuccess(SendEncourageBean sendEncourageBean);

        void sendBeibaoGiftsSuccess();

        /**
         * Receives a position together with the detail.
         */
        void showRedPacket(RedPacketDetail redPacketDetail,int position);

        void openRedPacket(int is_red,String money);

    }

    public interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * Only request here that takes an int id; the others take strings.
         */
        void liveLike(int liveId);

        //关注
        void followUser(String liveId, String meid);

        void getLiveProductListByRoomId(String room_id);

        void getLiveRoomShare(String room_id, String mid, String type);

        //送出礼物
        void sendGifts(String mid, String mid1, String labelid, String g_num);

        void getFirstEncourage();

        //礼品列表
        void getGiftList(String mid);

        //背包礼品
        void getMyBackpack(String mid);

        //加载用户信息
        void loadUserDetail(String roomId, String mid);

        //进入房间
        void userEnterLive(String roomId, String mid);

        //退出房间
        void userExitLive(String roomId, String mid);

        //发鼓励
        void sendEncourage(String mid,String roomId,String guli);
        //背包送礼
        void sendBeibaoGifts(String mid, String mid1, String labelid, String g_num,String giftId);

    }
}
