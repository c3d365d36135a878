/*
 * Checks, under Robolectric, the lifecycle that BaseMVPActivity runs for a subclass. A minimal
 * Screen activity creates its Presenter in initInjector, and both write their calls to the shared
 * static log. The test can then assert that the presenter is attached before initView on setup and
 * detached on destroy. The same activity is then used to check the loading indicator and the
 * toasts from showSuccess and showFail, including that empty or null messages show nothing.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.daren.view.BaseContract;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseMVPActivityTest {
    /**
     * Static so the activity and presenter, which Robolectric and initInjector create rather than
     * the test, can write to it. It outlives each run, so the test clears it first.
     */
    static final List<Object> log = new ArrayList<>();

    public static class Presenter implements BaseContract.BasePresenter<Screen> {
        @Override
        public <V extends BaseContract.BaseView> void attachView(V view) {
            // Records the view object itself, so the log's first entry must be the very activity
            // instance the controller returns.
            log.add(view);
        }

        @Override
        public void detachView() {
            log.add("detach");
        }
    }

    public static class Screen extends BaseMVPActivity<Presenter> {
        @Override
        protected int getLayoutId() {
            // Borrows an existing layout only to have a known tv_title text to assert on.
            return R.layout.dialog_danmu;
        }

        @Override
        protected void initView() {
            log.add("initView");
        }

        @Override
        protected void initInjector() {
            // mPresenter must be set here; the expected log shows attachView reaching this
            // presenter before initView runs.
            mPresenter = new Presenter();
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLife() {
            // Null is enough because the test never subscribes through the transformer.
            return null;
        }
    }

    @Test
    public void screenLifecycleLoadingAndToasts() {
        log.clear();
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        Screen s = c.get();
        TextView title = s.findViewById(R.id.tv_title);
        assertEquals("发送付费弹幕", title.getText().toString());
        // Order matters: the attached view comes before "initView", so swapping those two steps in
        // the base class fails this assertion.
        assertEquals(List.of(s, "initView"), log);

        ViewGroup content = s.findViewById(android.R.id.content);
        AVLoadingIndicatorView loading = null;
        // Scans only the content view's direct children; if no indicator is found, loading stays
        // null and the next assertion throws NullPointerException.
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof AVLoadingIndicatorView) loading = (AVLoadingIndicatorView) content.getChildAt(i);
        assertEquals(View.GONE, loading.getVisibility());
        s.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        s.hideLoading();
        assertEquals(View.GONE, loading.getVisibility());

        s.showSuccess("保存成功");
        assertEquals("保存成功", toast());
        s.showFail("网络错误");
        assertEquals("网络错误", toast());
        // Baseline count, so the next two calls can be shown to add no toast.
        int shown = ShadowToast.shownToastCount();
        s.showSuccess("");
        s.showFail(null);
        // Runs posted main-looper work first, so a toast queued for the empty or null message
        // would be counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());

        c.destroy();
        // destroy must reach detachView once, appending "detach" after the setup entries.
        assertEquals(List.of(s, "initView", "detach"), log);
    }

    private static String toast() {
        // Toasts are shown through main-looper work, so idle first; the text is then read from the
        // toast view's standard message TextView.
        shadowOf(Looper.getMainLooper()).idle();
        TextView t = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return t.getText().toString();
    }
}
