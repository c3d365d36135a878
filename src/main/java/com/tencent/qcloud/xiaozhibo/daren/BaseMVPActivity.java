/*
 * Base activity that wires a layout, view binding, a centered loading spinner and an optional
 * presenter, then hands the shown-loading and message callbacks to every subclass. In onCreate the
 * layout is set and bound, the spinner is overlaid, initInjector runs, the presenter (if set) is
 * attached, and initView runs last. In onDestroy the presenter is detached before the bindings are
 * released. Subclasses supply the layout id and the two init hooks, and must assign mPresenter
 * inside initInjector for it to be attached.
 */
package com.tencent.qcloud.xiaozhibo.daren;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.qcloud.xiaozhibo.daren.view.BaseContract;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * @desc MVP基类，T继承BasePresenter
 */
public abstract class BaseMVPActivity<T extends BaseContract.BasePresenter> extends BasicActivity implements BaseContract.BaseView {

    /**
     * Set by subclasses in initInjector; left null, attach and detach are skipped.
     */
    protected T mPresenter;
    private AVLoadingIndicatorView loadingView;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initInjector();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Built in code and added with addContentView, so it floats centered over the subclass
        // layout and starts hidden.
        loadingView = new AVLoadingIndicatorView(this);
        loadingView.setVisibility(View.GONE);
        addContentView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Must run before attachView, because attachView only attaches a presenter that is already
        // assigned.
        initInjector();
        attachView();
        // Runs after binding and attaching, so views and mPresenter are both ready here.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Detach first so the presenter stops calling back before the bound views are released by
        // unbind.
        detachView();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 关联view与presenter
     */
    private void attachView() {
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    /**
     * 断开view与presenter
     */
    protected void detachView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showLoading() {
        // Visibility is switched on before show() so the spinner appears even when it was GONE.
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        loadingView.show();
    }

    @Override
    public void hideLoading() {
        // hide() runs first, then the view is set to GONE so it takes no space.
        loadingView.hide();
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuccess(String msg) {
        // Null or empty messages are dropped, so no blank toast is shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }


    @Override
    public void showFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }
}
