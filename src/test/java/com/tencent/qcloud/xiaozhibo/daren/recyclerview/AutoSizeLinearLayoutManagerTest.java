/*
 * Checks that AutoSizeLinearLayoutManager, built with either constructor, lets a chat RecyclerView
 * wrap its content while messages arrive. Once the content reaches 390 px, it fixes the height
 * there. Messages are inserted one at a time, with the main looper idled after each, so layout
 * runs between inserts.
 */
package com.tencent.qcloud.xiaozhibo.daren.recyclerview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity;
import com.tencent.qcloud.xiaozhibo.daren.recyclerview.adapter.ChatMsgListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoSizeLinearLayoutManagerTest {
    @Test
    public void wrapsArrivingMessagesThenCapsAt390() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        for (boolean contextOnly : new boolean[] {false, true}) {
            List<TCChatEntity> list = new ArrayList<>();
            ChatMsgListAdapter ad = new ChatMsgListAdapter(a, R.layout.item_chat_msg, list);
            RecyclerView rv = new RecyclerView(a);
            // Both constructors are covered: the context-only one and the one given the
            // RecyclerView and a boolean.
            rv.setLayoutManager(contextOnly ? new AutoSizeLinearLayoutManager(a) : new AutoSizeLinearLayoutManager(a, rv, true));
            rv.setAdapter(ad);
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            a.setContentView(rv, new ViewGroup.LayoutParams(-1, -2));
            for (int i = 0; i < 20; i++) {
                TCChatEntity m = new TCChatEntity();
                m.setSenderName("u" + i);
                m.setContent("hello");
                list.add(m);
                ad.notifyItemInserted(i);
                shadowOf(Looper.getMainLooper()).idle();
                // After three messages, the view's height equals the sum of the three row heights,
                // which stays below 390, and the params are still WRAP_CONTENT.
                if (i == 2) {
                    int sum = 0;
                    for (int c = 0; c < rv.getChildCount(); c++) sum += rv.getChildAt(c).getHeight();
                    assertEquals(3, rv.getChildCount());
                    assertTrue(sum > 0 && sum < 390);
                    assertEquals(sum, rv.getHeight());
                    assertEquals(-2, rv.getLayoutParams().height);
                }
            }
            // After 20 messages the height stops at 390, and the layout params now hold that fixed
            // value.
            assertEquals(390, rv.getHeight());
            assertEquals(390, rv.getLayoutParams().height);
        }
    }
}
