package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for UnionPay's safety keyboard, which is not served here. It keeps the listeners and
 * the editor index, and dispatches its show, hide and editor-change messages (0, 1, 2) through
 * handler, whose callback is the project's UPSaftyKeyboard$1. It holds no anonymous class, so
 * javac's name for one cannot clash with UPSaftyKeyboard$1.
 */
public class UPSaftyKeyboard {

    OnShowListener showListener;
    OnHideListener hideListener;
    OnEditorListener editorChangeListener;
    int editorIndex;

    public final Handler handler = new Handler(Looper.getMainLooper(), new UPSaftyKeyboard$1(this));

    public void setOnShowListener(OnShowListener listener) {
        showListener = listener;
    }

    public void setOnHideListener(OnHideListener listener) {
        hideListener = listener;
    }

    public void setOnEditorListener(OnEditorListener listener) {
        editorChangeListener = listener;
    }

    /**
     * Runs after each hide; the real keyboard refreshes its keys here, this stand-in has none.
     */
    public void hot() {
    }

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorListener {
        void onEditorChanged(int index);
    }
}
