package com.tencent.qcloud.xiaozhibo.daren.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import appserver.AppServer;
import com.google.gson.Gson;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.daren.GetRedPacketResult;
import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedPacketOpenDialogTest {
    private AppServer server;
    private AppCompatActivity a;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0, new File("stubs/appserver/seed.json"));
        System.setProperty(TCHTTPMgr.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
        a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(TCHTTPMgr.SERVER_PROPERTY);
        server.stop();
    }

    private static void waitFor(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ok.getAsBoolean());
    }

    private static GetRedPacketResult grab(String mid) throws Exception {
        JSONObject[] r = new JSONObject[1];
        CountDownLatch done = new CountDownLatch(1);
        TCHTTPMgr.getInstance().request("https://api.example/app/LiveVideo/getRedEnvelopes",
                new JSONObject().put("mid", mid).put("red_envelopes_id", "9001").put("live_id", "501"),
                new TCHTTPMgr.Callback() {
                    public void onSuccess(JSONObject d) { r[0] = d; done.countDown(); }
                    public void onFailure(int c, String m) { done.countDown(); }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return new Gson().fromJson(r[0].toString(), GetRedPacketResult.class);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleAndAmountAndDetailListsReceivers() throws Exception {
        grab("2001");
        int[] rt = {-1};
        RedPacketOpenDialog o = new RedPacketOpenDialog(a, grab("2002"), "9001", true);
        o.setListener(got -> rt[0] = got);
        o.show();
        View root = o.getWindow().getDecorView();
        assertEquals("主播的红包", text(root, R.id.content_tv));
        assertEquals("33", text(root, R.id.num_tv));

        o.findViewById(R.id.detail_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(o.isShowing());
        assertEquals(33, rt[0]);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof RedEnvelopeReceiveDetailDialog);
        ViewGroup list = detail.findViewById(R.id.receive_list_ll);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("星星", text(list.getChildAt(0), R.id.nickname_tv));
        assertEquals("33", text(list.getChildAt(0), R.id.num_tv));
        assertEquals("月亮", text(list.getChildAt(1), R.id.nickname_tv));
        assertEquals("33", text(list.getChildAt(1), R.id.num_tv));
    }

    @Test
    public void bothGiftControlsSendAGift() {
        int[] gifts = {0};
        for (boolean anchor : new boolean[] {false, true}) {
            RedPacketOpenDialog o = new RedPacketOpenDialog(a, "红包", "34", "9001", anchor);
            o.setListener(() -> gifts[0]++);
            o.show();
            View btn = o.findViewById(R.id.send_gift_btn), parent = o.findViewById(R.id.send_gift_parent);
            assertEquals(anchor ? View.INVISIBLE : View.VISIBLE, btn.getVisibility());
            assertEquals(anchor ? View.VISIBLE : View.INVISIBLE, parent.getVisibility());
            assertEquals(anchor ? View.VISIBLE : View.INVISIBLE, o.findViewById(R.id.heart_iv).getVisibility());
            (anchor ? parent : btn).performClick();
            assertFalse(o.isShowing());
        }
        assertEquals(2, gifts[0]);
    }

    @Test
    public void detailErrorsAreToasted() throws Exception {
        new RedEnvelopeReceiveDetailDialog(a, "1").show();
        waitFor(() -> "红包不存在".equals(ShadowToast.getTextOfLatestToast()));
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty(TCHTTPMgr.SERVER_PROPERTY, "http://127.0.0.1:" + s.getLocalPort());
        }
        new RedEnvelopeReceiveDetailDialog(a, "9001").show();
        waitFor(() -> "请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
