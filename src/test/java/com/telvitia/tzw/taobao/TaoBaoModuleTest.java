/*
 * Checks TaoBaoModule's bridge name, its install check, and the toasts of login and logout with
 * and without an AlibcLogin session. The session is a static singleton's state, so tearDown clears
 * it after every test.
 */
package com.telvitia.tzw.taobao;

import static org.junit.Assert.*;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaoBaoModuleTest {
    private final TaoBaoModule module = new TaoBaoModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

    @After
    public void tearDown() {
        AlibcLogin.getInstance().setSession(null);
    }

    @Test
    public void bridgeNameAndTaobaoCheck() {
        assertEquals("TaoBaoModules", module.getName());
        List<Object[]> calls = new ArrayList<>();
        module.checkTaobaoExist(args -> calls.add(args));
        assertEquals(1, calls.size());
        // The expected argument is computed from the host filesystem, so the check passes whether
        // or not that directory exists; the callback must fire exactly once, before
        // checkTaobaoExist returns.
        assertArrayEquals(new Object[]{new File("/data/data/com.taobao.taobao").exists()}, calls.get(0));
    }

    @Test
    public void loginAndLogoutToasts() {
        module.intoLogin();
        assertEquals("未安装淘宝，无法授权登录", ShadowToast.getTextOfLatestToast());
        module.logout();
        assertEquals("授权取消失败", ShadowToast.getTextOfLatestToast());

        // Setting a session switches both toasts; logout must also clear the session again.
        AlibcLogin.getInstance().setSession(new AlibcLogin.Session("open1", "nick", "http://a/b.png"));
        module.intoLogin();
        assertEquals("授权成功 ", ShadowToast.getTextOfLatestToast());
        module.logout();
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        assertNull(AlibcLogin.getInstance().getSession());
    }
}
