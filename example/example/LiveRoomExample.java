/*
 * Runs a live room's red-packet and gift flows against a local AppServer seeded from a JSON file,
 * printing what the screens show instead of asserting it. The cover reply is fetched through
 * TCHTTPMgr and parsed into RedPacketDetail, which feeds RedPacketDialog. After the grab, the
 * dialog shown once the packet closes is read and its detail link opened to list receivers. Last,
 * a GiftPopuWindow is built from three inline gifts and one is clicked. Replies arrive on
 * TCHTTPMgr's worker threads, so every wait for a view goes through waitFor.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.daren.LiveGiftBean;
import com.tencent.qcloud.xiaozhibo.daren.RedPacketDetail;
import com.tencent.qcloud.xiaozhibo.daren.dialog.RedPacketDialog;
import com.tencent.qcloud.xiaozhibo.daren.view.GiftPopuWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import appserver.AppServer;

/**
 * Example (not a test): a live room's use of the library against the server replacement. Member
 * 2001 grabs the red packet of room 501, then opens the gift panel and sends a gift.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomExample {

    @Test
    public void liveRoom() throws Exception {
        AppServer server = AppServer.start(0, new File("stubs/appserver/seed.json"));
        System.setProperty(TCHTTPMgr.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // The future carries the reply from the pool thread that runs the callback to this thread;
        // a failure completes it exceptionally with code and message.
        CompletableFuture<JSONObject> cover = new CompletableFuture<>();
        TCHTTPMgr.getInstance().request("https://api.example/app/LiveVideo/redEnvelopeCover",
                new JSONObject().put("mid", "2001").put("live_id", "501"), new TCHTTPMgr.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        cover.complete(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        cover.completeExceptionally(new Exception(code + " " + msg));
                    }
                });
        // get waits at most ten seconds and throws on timeout or failure; the JSONObject is turned
        // back into text so Gson can map it onto RedPacketDetail.
        RedPacketDetail detail = new Gson().fromJson(cover.get(10, TimeUnit.SECONDS).toString(), RedPacketDetail.class);
        RedPacketDialog packet = new RedPacketDialog(room, detail, "501");
        packet.setAnchorId("1001", "2001");
        packet.show();
        packet.findViewById(R.id.iv_grab).performClick();
        // The grab counts as answered once the packet dialog has closed and the latest dialog has
        // a num_tv; until then the supplier returns null and waitFor keeps polling.
        View share = waitFor(() -> packet.isShowing() ? null : ShadowDialog.getLatestDialog().findViewById(R.id.num_tv));
        System.out.println("red packet \"" + detail.getData().getTitle() + "\": share " + ((TextView) share).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.detail_tv).performClick();
        LinearLayout receivers = waitFor(() -> {
            LinearLayout list = ShadowDialog.getLatestDialog().findViewById(R.id.receive_list_ll);
            return list != null && list.getChildCount() > 0 ? list : null;
        });
        for (int i = 0; i < receivers.getChildCount(); i++) {
            View row = receivers.getChildAt(i);
            System.out.println("received: " + ((TextView) row.findViewById(R.id.nickname_tv)).getText()
                    + " " + ((TextView) row.findViewById(R.id.num_tv)).getText());
        }
        ShadowDialog.getLatestDialog().dismiss();

        // Gson's string parsing is lenient, which is why unquoted keys and single-quoted values
        // are accepted here.
        List<LiveGiftBean.DataBean> gifts = new Gson().fromJson("[{id:1,name:'鲜花',virtualprice:10,num:1},"
                + "{id:2,name:'跑车',virtualprice:500,num:1},{id:3,name:'爱心',virtualprice:30,num:1}]",
                new TypeToken<List<LiveGiftBean.DataBean>>() { }.getType());
        GiftPopuWindow panel = new GiftPopuWindow(room, gifts, gift -> {
            System.out.println("send gift: " + gift.getName());
            return true;
        }, () -> System.out.println("buy"));
        panel.show(room.getWindow().getDecorView(), "100");
        shadowOf(Looper.getMainLooper()).idle();
        GridView page = (GridView) ((ViewPager) panel.getContentView().findViewById(R.id.viewpager)).getChildAt(0);
        // Position 2 is the third inline gift on the first pager page; its root view receives the
        // click.
        page.getAdapter().getView(2, null, page).findViewById(R.id.root).performClick();
        System.out.println("balance shown: " + ((TextView) panel.getContentView().findViewById(R.id.tv_balance)).getText());
        server.stop();
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, about ten seconds plus idle time. Each round idles
     * the main looper so callbacks posted from worker threads run. It returns the first non-null
     * value or fails with an AssertionError.
     */
    private static <T> T waitFor(Supplier<T> state) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = state.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer from the server replacement");
    }
}
