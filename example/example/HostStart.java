/*
 * Drives the library once as its host app and the React Native bridge would, printing each result
 * instead of asserting it. LiveConfig.init is fed from system properties and the stored LiveConfig
 * values are echoed. A TaoBaoModule built on a ReactApplicationContext over the Robolectric
 * application is then asked for its bridge name, the install check, login and logout. Each toast
 * is read only after the main looper is idled, so anything the module posted there has run first.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.telvitia.tzw.taobao.TaoBaoModule;
import com.tencent.qcloud.xiaozhibo.daren.config.LiveConfig;
import com.tencent.qcloud.xiaozhibo.daren.share.util.WxUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Start (not a test): what the hosting app and the React Native bridge do. LiveConfig.init takes
 * -Dname, -DwxId, -DqqId and -Dfrom; TaoBaoModule is then called as JavaScript calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // A missing property becomes an empty string, except from, which falls back to "2".
        LiveConfig.init(app, System.getProperty("name", ""), System.getProperty("wxId", ""),
                System.getProperty("qqId", ""), System.getProperty("from", "2"));
        System.out.println("LiveConfig: APP_NAME=" + LiveConfig.APP_NAME + " APP_ID_WX=" + LiveConfig.APP_ID_WX
                + " APP_ID_QQ=" + LiveConfig.APP_ID_QQ + " APP_FROM=" + LiveConfig.APP_FROM);
        System.out.println("WeChat SDK registerApp(" + LiveConfig.APP_ID_WX + "): "
                + WxUtils.api.registerApp(LiveConfig.APP_ID_WX));

        TaoBaoModule module = new TaoBaoModule(new ReactApplicationContext(app));
        System.out.println("module name: " + module.getName());
        module.checkTaobaoExist(args -> System.out.println("checkTaobaoExist callback: " + Arrays.toString(args)));
        module.intoLogin();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("intoLogin toast: " + ShadowToast.getTextOfLatestToast());
        module.logout();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("logout toast: " + ShadowToast.getTextOfLatestToast());
    }
}
