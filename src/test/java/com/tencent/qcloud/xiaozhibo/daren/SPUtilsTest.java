/*
 * Exercises SPUtils against the Robolectric application's SharedPreferences. It stores and reads
 * back a UserBean and decides login from it, and stores typed params. It also covers objects
 * written with setObjectToShare, beans written with putObject and read by class, and the
 * getReCode, remove, clear, contains and getAll helpers. Each test sees only its own writes, which
 * is why getAll is expected to hold exactly two entries in the last test.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {
    /**
     * The application context is used for every SPUtils call; an Activity is built only where
     * getIsLogIn needs one for its toast.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void savedUserComesBackAndDecidesLogin() {
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Before any putUser, the stored user is not logged in; false as the second argument asks
        // for no toast.
        assertFalse(SPUtils.getUser(ctx).getIsLogIn(a, false));
        SPUtils.putUser(ctx, new UserBean("1001", "tok", "小鹿主播", "http://h/1.png", "RC1", "1"));
        UserBean u = SPUtils.getUser(ctx);
        // All six constructor values must come back in order after a putUser/getUser round trip.
        assertEquals(Arrays.asList("1001", "tok", "小鹿主播", "http://h/1.png", "RC1", "1"),
                Arrays.asList(u.getMid(), u.getToken(), u.getNickname(), u.getHeaderurl(), u.getRecode(), u.getIs_anchor()));
        assertTrue(u.getIsLogIn(a, true));

        // Two users that fail the login check: one with an empty token, one with mid "0", with the
        // other fields set.
        UserBean noToken = new UserBean("1001", "", "n", "h", "r", "0");
        UserBean noMid = new UserBean("0", "tok", "n", "h", "r", "0");
        assertFalse(noToken.getIsLogIn(a, false));
        assertFalse(noMid.getIsLogIn(a, false));
        shadowOf(Looper.getMainLooper()).idle();
        // With false passed, no toast appears even though both checks failed.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(noMid.getIsLogIn(a, true));
        shadowOf(Looper.getMainLooper()).idle();
        // With true, a failed check shows exactly one toast carrying the login prompt.
        assertEquals(1, ShadowToast.shownToastCount());
        TextView msg = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("请先登录", msg.getText().toString());
    }

    @Test
    public void typedParamsKeepTheirType() {
        SPUtils.putParam(ctx, "s", "悦");
        SPUtils.putParam(ctx, "i", 7);
        SPUtils.putParam(ctx, "b", true);
        SPUtils.putParam(ctx, "f", 1.5f);
        // 1L << 40 is beyond int range, so a value narrowed to int on the way through would not
        // compare equal.
        SPUtils.putParam(ctx, "l", 1L << 40);
        SPUtils.putParam(ctx, "d", 2.25d);
        assertEquals("悦", SPUtils.getParam(ctx, "s", ""));
        assertEquals(7, SPUtils.getParam(ctx, "i", 0));
        assertEquals(true, SPUtils.getParam(ctx, "b", false));
        assertEquals(1.5f, SPUtils.getParam(ctx, "f", 0f));
        assertEquals(1L << 40, SPUtils.getParam(ctx, "l", 0L));
        // The double is read back, with a String default, as its text "2.25".
        assertEquals("2.25", SPUtils.getParam(ctx, "d", ""));
        // A missing key returns the given default, here 9.
        assertEquals(9, SPUtils.getParam(ctx, "absent", 9));
        // Reading the same double key with a double default gives null, not 2.25.
        assertNull(SPUtils.getParam(ctx, "d", 0d));
        try {
            // The int stored under "i" read with a String default must throw ClassCastException;
            // fail() catches a silent success.
            SPUtils.getParam(ctx, "i", "");
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void objectsAndBeans() throws Exception {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        assertTrue(SPUtils.setObjectToShare(ctx, list, "obj"));
        // The list is still readable after clear, so setObjectToShare's entry is not among those
        // clear removes.
        SPUtils.clear(ctx);
        assertEquals(list, SPUtils.getObjectFromShare(ctx, "obj"));
        // Storing null also reports success, and the later read then returns null.
        assertTrue(SPUtils.setObjectToShare(ctx, null, "obj"));
        assertNull(SPUtils.getObjectFromShare(ctx, "obj"));

        SPUtils.putObject(ctx, "bean", new UserBean("2001", "t2", "星星", "h2", "r2", "0"));
        UserBean u = SPUtils.getBean(ctx, "bean", UserBean.class);
        assertEquals("2001", u.getMid());
        assertEquals("星星", u.getNickname());
        assertEquals("t2", u.getToken());
        // An absent key gives a null bean, not an empty one.
        assertNull(SPUtils.getBean(ctx, "nobean", UserBean.class));
    }

    @Test
    public void reCodeRemoveClearContainsGetAll() {
        // With nothing set, getReCode returns "0".
        assertEquals("0", SPUtils.getReCode(ctx));
        SPUtils.setReCode(ctx, "INV42");
        assertEquals("INV42", SPUtils.getReCode(ctx));
        SPUtils.putParam(ctx, "x", 1);
        assertTrue(SPUtils.contains(ctx, "x"));
        // Two entries, the reCode and "x", so setReCode writes into the same preferences that
        // getAll reads.
        assertEquals(2, SPUtils.getAll(ctx).size());
        assertEquals(1, SPUtils.getAll(ctx).get("x"));
        SPUtils.remove(ctx, "x");
        assertFalse(SPUtils.contains(ctx, "x"));
        // remove drops only the named key; the reCode survives.
        assertEquals("INV42", SPUtils.getReCode(ctx));
        SPUtils.clear(ctx);
        assertTrue(SPUtils.getAll(ctx).isEmpty());
        // After clear, getReCode falls back to "0" again.
        assertEquals("0", SPUtils.getReCode(ctx));
    }
}
