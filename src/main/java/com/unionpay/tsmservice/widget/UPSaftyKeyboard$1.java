/*
 * Turns each message posted for one keyboard into calls on that keyboard's listeners and fields.
 * Returning true marks a message as handled, while unknown codes return false so the Handler's own
 * handleMessage still runs.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

// Dispatches keyboard show (0), hide (1) and editor-change (2) messages to the registered listeners.
final class UPSaftyKeyboard$1 implements Handler.Callback {
    final UPSaftyKeyboard keyboard;

    UPSaftyKeyboard$1(UPSaftyKeyboard keyboard) {
    this.keyboard = keyboard;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.keyboard.showListener != null) {
                    this.keyboard.showListener.onShow();
                }
                return true;
            case 1:
                if (this.keyboard.hideListener != null) {
                    this.keyboard.hideListener.onHide();
                }
                // Runs after the hide listener, and runs even when no hide listener is set.
                this.keyboard.hot();
                return true;
            case 2:
                if (this.keyboard.editorChangeListener != null) {
                    // The index is stored only when a listener exists, so with none the arg1 value
                    // is dropped and the previous index stays.
                    this.keyboard.editorIndex = msg.arg1;
                    this.keyboard.editorChangeListener.onEditorChanged(this.keyboard.editorIndex);
                }
                return true;
            default:
                return false;
        }
    }
}
