/*
 * Launches NativeToRn with chosen string extras and reads back the launch options its React Native
 * host would pass. open builds and starts the activity, and params checks the component name and
 * parses the params JSON. The tests cover how extras pick the target screen and its props, and
 * both ways of closing the screen.
 */
package com.tencent.qcloud.xiaozhibo.audience;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactNativeHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeToRnTest {

    private NativeToRn open(String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NativeToRn.class);
        // Extras come as alternating key and value; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(NativeToRn.class, i).setup().get();
    }

    private JSONObject params(NativeToRn a) throws Exception {
        ReactNativeHost host = a.getReactNativeHost();
        assertEquals("NativeToRN", host.getComponentName());
        return new JSONObject(host.getLaunchOptions().getString("params"));
    }

    @Test
    public void launchOptionsChooseScreenByType() throws Exception {
        // Shared extras; only the appended productType differs between the first three launches.
        String[] product = {"product_type", "product", "productPk", "pk7", "goodsId", "g1", "skuId", "s1",
                "liveId", "501", "liveUserId", "1001"};
        // Type 2 opens NewGoodsDetail with goodsId as id, orderFrom 12 and isLive true.
        JSONObject p = params(open(concat(product, "productType", "2")));
        assertEquals("NewGoodsDetail", p.getString("id"));
        JSONObject pp = p.getJSONObject("passProps");
        assertEquals("g1", pp.getString("id"));
        assertEquals("s1", pp.getString("skuId"));
        assertEquals("501", pp.getString("liveId"));
        assertEquals("1001", pp.getString("liveUserId"));
        assertEquals(12, pp.getInt("orderFrom"));
        assertTrue(pp.getBoolean("isLive"));

        // Type 9 uses productPk as id and liveUserId as liveMid, and carries no jumpAppName.
        p = params(open(concat(product, "productType", "9")));
        assertEquals("AllianceGoodsDetailPage", p.getString("id"));
        pp = p.getJSONObject("passProps");
        assertEquals("pk7", pp.getString("id"));
        assertEquals("1001", pp.getString("liveMid"));
        assertFalse(pp.has("jumpAppName"));

        // Type 10 also uses productPk as id, but it keeps liveId and adds a jumpAppName.
        p = params(open(concat(product, "productType", "10")));
        assertEquals("PDDTaoBaoGoodsDetailPage", p.getString("id"));
        pp = p.getJSONObject("passProps");
        assertEquals("pk7", pp.getString("id"));
        assertEquals("501", pp.getString("liveId"));
        assertEquals("pinduoduo", pp.getString("jumpAppName"));

        // A newRecharge launch opens the web view. The URL already has a query, so
        // "&isRn=1&isIphoneX" is appended, and onPaySuccess is a fixed string.
        p = params(open("product_type", "newRecharge", "newRecharge", "https://a.example/pay?a=1", "liveId", "502"));
        assertEquals("RNLiveGoodsWebView", p.getString("id"));
        pp = p.getJSONObject("passProps");
        assertEquals("https://a.example/pay?a=1&isRn=1&isIphoneX", pp.getString("url"));
        assertEquals("502", pp.getString("liveId"));
        assertEquals("this._reloadBalance", pp.getString("onPaySuccess"));
    }

    private static String[] concat(String[] a, String k, String v) {
        String[] r = java.util.Arrays.copyOf(a, a.length + 2);
        r[a.length] = k;
        r[a.length + 1] = v;
        return r;
    }

    @Test
    public void closeBroadcastAndStaticFinishCloseScreen() {
        NativeToRn a = open("product_type", "newRecharge", "newRecharge", "u?x=1");
        assertFalse(a.isFinishing());
        a.sendBroadcast(new Intent("close"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());

        NativeToRn b = open("product_type", "newRecharge", "newRecharge", "u?x=1");
        // finishActivityDetail is static, so it finishes the open screen without a broadcast.
        NativeToRn.finishActivityDetail();
        assertTrue(b.isFinishing());
    }
}
