package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.qcloud.xiaozhibo.audience.NativeToRn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start (not a test): launches NativeToRn with the extras given as -D properties on the command
 * line, prints what the React Native stand-in received, then closes it with the "close" broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeToRnStart {

    private static final String[] EXTRAS = {"product_type", "productType", "goodsId", "skuId",
            "productPk", "liveId", "liveUserId", "newRecharge"};

    @Test
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeToRn.class);
        for (String extra : EXTRAS) {
            if (System.getProperty(extra) != null) {
                intent.putExtra(extra, System.getProperty(extra));
            }
        }
        NativeToRn screen = Robolectric.buildActivity(NativeToRn.class, intent).setup().get();
        System.out.println("component: " + screen.getReactNativeHost().getComponentName());
        System.out.println("params: " + screen.getReactNativeHost().getLaunchOptions().getString("params"));
        screen.sendBroadcast(new Intent("close"));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after broadcast \"close\": screen finishing = " + screen.isFinishing());
    }
}
