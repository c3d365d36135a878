/*
 * Declares the view and presenter contract: a view shows success, failure and loading states and
 * supplies an RxLifecycle transformer, and a presenter attaches and detaches one view.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import com.trello.rxlifecycle3.LifecycleTransformer;

public interface BaseContract {
    interface BaseView{


        void showFail(String msg);

        void showSuccess(String msg);

        void showLoading();

        void hideLoading();

        <T> LifecycleTransformer<T> bindToLife();
    }

    interface BasePresenter<T extends BaseView> {

        <T extends BaseView> void attachView(T baseview);

        void detachView();
    }

}
