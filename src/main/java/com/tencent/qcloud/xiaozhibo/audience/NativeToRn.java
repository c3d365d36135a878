/*
 * Shows a React Native screen named "NativeToRN" and gives it start-up options built from the
 * launching Intent. getLaunchOptions reads "product_type". For "product" it chooses a JavaScript
 * page by "productType" and puts the ids from the extras into passProps. For "newRecharge" it
 * builds a web page URL instead. The result is handed over as one JSON string. While the activity
 * is alive, a broadcast with action "close" finishes it, and a static reference lets other code
 * finish the latest instance.
 */
package com.tencent.qcloud.xiaozhibo.audience;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeToRn  extends ReactActivity {
    /**
     * Set in onCreate to the most recently created instance; finishActivityDetail acts on it.
     */
    private static Activity activity;
    private BroadcastReceiver broadcastReceiver;
    @Override
    protected String getMainComponentName() {
        // React Native loads the JavaScript component registered under this name as the screen's
        // root.
        return "NativeToRN";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactNativeHost getReactNativeHost() {
                return super.getReactNativeHost();
            }

            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = new Bundle();
                JSONObject bundleObj = new JSONObject();
                Intent intent = getIntent();
                JSONObject prop = new JSONObject();
                // The productType checks are separate ifs, not else-ifs; a productType other than
                // "2", "9" or "10" leaves bundleObj empty, so "params" becomes "{}".
                if (intent.getStringExtra("product_type").equals("product")) {
                    try {
                        //商品Pk     可联合商品id 获取商品信息
                        String productPk = intent.getStringExtra("productPk");
                        //商品id
                        String goodsId = intent.getStringExtra("goodsId");
                        //商品skuId
                        String skuId = intent.getStringExtra("skuId");
                        String liveId = intent.getStringExtra("liveId");
                        String liveUserId = intent.getStringExtra("liveUserId");
                        // For "2", bundleObj gets id NewGoodsDetail and props id=goodsId, skuId,
                        // liveId, liveUserId, orderFrom=12 and isLive=true.
                        if(intent.getStringExtra("productType").equals("2")){
                            bundleObj.put("id", "NewGoodsDetail");
                            prop.put("id", goodsId);
                            prop.put("skuId", skuId);
                            prop.put("liveId", liveId);
                            prop.put("liveUserId", liveUserId);
                            prop.put("orderFrom", 12);
                            prop.put("isLive", true);
                            bundleObj.put("passProps", prop);
                        }
                        //联盟商品
                        if(intent.getStringExtra("productType").equals("9")){
                            // For "9" and "10", productPk goes in as id instead of goodsId, and
                            // liveUserId is sent under the key "liveMid".
                            bundleObj.put("id", "AllianceGoodsDetailPage");
                            prop.put("id", productPk);
                            prop.put("liveId", liveId);
                            prop.put("liveMid", liveUserId);
                            bundleObj.put("passProps", prop);
                        }
                        //拼多多
                        if(intent.getStringExtra("productType").equals("10")){
                            bundleObj.put("id", "PDDTaoBaoGoodsDetailPage");
                            prop.put("id", productPk);
                            prop.put("liveId", liveId);
                            prop.put("liveMid", liveUserId);
                            // Only this branch adds jumpAppName; the rest of its props match the
                            // "9" branch.
                            prop.put("jumpAppName", "pinduoduo");
                            bundleObj.put("passProps", prop);
                        }
                    } catch (JSONException e) {
                        Log.e("err", e.toString());
                    }
                }
                // product_type can equal only one value, so at most one of the two branches fills
                // bundleObj.
                if(intent.getStringExtra("product_type").equals("newRecharge")){
                    try {
                        //新充值
                        bundleObj.put("id","RNLiveGoodsWebView");
                        // The suffix is joined as plain text; an extra of "pay?a=1" becomes
                        // "pay?a=1&isRn=1&isIphoneX".
                        String url = intent.getStringExtra("newRecharge")+ "&isRn=1&isIphoneX";
                        String liveId = intent.getStringExtra("liveId");
                        prop.put("url",url);
                        prop.put("liveId",liveId);
                        // The value is the string "this._reloadBalance", not a Java callback.
                        prop.put("onPaySuccess","this._reloadBalance");
                        bundleObj.put("passProps",prop);
                    } catch (JSONException e) {
                        Log.e("err", e.toString());
                    }
                }
                // The whole object goes in as one String under "params"; React Native turns launch
                // options into the root component's initial props.
                bundle.putSerializable("params", bundleObj.toString());
                return bundle;
            }
        };

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Any broadcast whose action is "close" finishes this activity, whatever its extras.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }

        };
        IntentFilter intentFilter = new IntentFilter("close");
        registerReceiver(broadcastReceiver, intentFilter);

    }
    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; it runs before super.onDestroy so the receiver
        // is removed while the activity is still valid.
        unregisterReceiver(broadcastReceiver);

        super.onDestroy();
    }

    /**
     * Lets code that holds no reference to this activity close the instance stored by onCreate.
     */
    public static void finishActivityDetail() {
        activity.finish();
    }



}
