/*
 * Checks how UPSaftyKeyboard's handler maps message codes. Code 0 calls the show listener, code 1
 * calls the hide listener and then hot(), and code 2 calls the editor listener with arg1 as the
 * index. The test overrides hot() so it only logs.
 */
package com.unionpay.tsmservice.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UPSaftyKeyboardTest {
    private final List<String> events = new ArrayList<>();
    private final UPSaftyKeyboard kb = new UPSaftyKeyboard() {
        @Override
        public void hot() {
            events.add("hot");
        }
    };

    private void send(int what, int arg1) {
        // Sends to the keyboard's own handler, then idles the main looper so the message is
        // handled before the assertions run.
        kb.handler.sendMessage(Message.obtain(kb.handler, what, arg1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesReachListeners() {
        kb.setOnShowListener(() -> events.add("show"));
        kb.setOnHideListener(() -> events.add("hide"));
        kb.setOnEditorListener(i -> events.add("editor" + i));
        send(0, 0);
        send(1, 0);
        send(2, 3);
        assertEquals(List.of("show", "hide", "hot", "editor3"), events);
        assertEquals(3, kb.editorIndex);
    }

    @Test
    public void editorWithoutListenerAndUnknownCode() {
        send(2, 4);
        // With no editor listener set, code 2 leaves editorIndex at 0 instead of storing the 4
        // sent in arg1.
        assertEquals(0, kb.editorIndex);
        send(1, 0);
        assertEquals(List.of("hot"), events);
        Message m = Message.obtain();
        m.what = 5;
        // handleMessage on UPSaftyKeyboard$1 returns whether it recognised the code: false for 5,
        // true for 0.
        assertFalse(new UPSaftyKeyboard$1(kb).handleMessage(m));
        m.what = 0;
        assertTrue(new UPSaftyKeyboard$1(kb).handleMessage(m));
    }
}
