/*
 * Checks how ChatMsgListAdapter binds TCChatEntity rows into the sendcontext TextView. By message
 * type it chooses the text format, text colour, background drawable and left icon. The second test
 * rebinds position 0 with new data through setDatas. This shows that the icon and background of a
 * previous message do not carry over to the reused row.
 */
package com.tencent.qcloud.xiaozhibo.daren.recyclerview.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgListAdapterTest {
    private AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private RecyclerView rv = new RecyclerView(a);

    /**
     * Builds a message with the four fields the assertions depend on.
     */
    private static TCChatEntity msg(int type, String name, String content, int icon) {
        TCChatEntity m = new TCChatEntity();
        m.setType(type);
        m.setSenderName(name);
        m.setContent(content);
        m.setIcon(icon);
        return m;
    }

    private TextView row(int i) {
        // Idles first so pending layout and binding finish; findViewHolderForAdapterPosition
        // returns null for a position not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sendcontext);
    }

    private String s(int id) {
        return a.getString(id);
    }

    private void show(ChatMsgListAdapter ad) {
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(ad);
        a.setContentView(rv);
    }

    @Test
    public void bindsTextColourBackgroundAndIconByType() {
        show(new ChatMsgListAdapter(a, R.layout.item_chat_msg, Arrays.asList(msg(2, "Ann", "x", 0),
                msg(8, "Bob", "x", 0), msg(0, "Cy", "hi", 0), msg(10, "Dee", "x", 1), msg(7, "Eve", "yo", 0))));
        // By index: type 2 wraps the name in sender_start and sender_end, 8 appends guanzhu_end, 0
        // uses " ：", 10 appends send_buy, and 7 uses " :".
        String[] texts = {s(R.string.sender_start) + "Ann" + s(R.string.sender_end), "Bob" + s(R.string.guanzhu_end),
                "Cy ：hi", "Dee" + s(R.string.send_buy), "Eve :yo"};
        // Only the type 7 row differs, using colorSendName8.
        int[] colours = {R.color.colorTextWhite, R.color.colorTextWhite, R.color.colorTextWhite,
                R.color.colorTextWhite, R.color.colorSendName8};
        // 0 stands for no background drawable.
        int[] backgrounds = {R.drawable.message_background_join, R.drawable.message_background_follow, 0,
                R.drawable.message_background_buy, 0};
        for (int i = 0; i < 5; i++) {
            TextView tv = row(i);
            assertEquals(texts[i], tv.getText().toString());
            assertEquals(a.getColor(colours[i]), tv.getCurrentTextColor());
            Drawable bg = tv.getBackground();
            assertEquals(backgrounds[i], bg == null ? 0 : shadowOf(bg).getCreatedFromResId());
            // Only the type 10 row, whose icon is 1, has a left compound drawable.
            assertEquals(i == 3, tv.getCompoundDrawables()[0] != null);
        }
    }

    @Test
    public void reboundRowClearsIconAndBackground() {
        List<TCChatEntity> list = new ArrayList<>(Arrays.asList(msg(10, "Dee", "x", 1)));
        ChatMsgListAdapter ad = new ChatMsgListAdapter(a, R.layout.item_chat_msg, list);
        show(ad);
        assertNotNull(row(0).getCompoundDrawables()[0]);
        // setDatas replaces the list, so row(0) then shows the rebound holder.
        ad.setDatas(Arrays.asList(msg(8, "Bob", "x", 0)));
        TextView tv = row(0);
        assertEquals("Bob" + s(R.string.guanzhu_end), tv.getText().toString());
        // The left icon from the type 10 message must be cleared.
        assertNull(tv.getCompoundDrawables()[0]);
        assertEquals(R.drawable.message_background_follow, shadowOf(tv.getBackground()).getCreatedFromResId());
        ad.setDatas(Arrays.asList(msg(0, "Cy", "hi", 0)));
        // Type 0 has no background, so the follow background from the previous binding must be
        // removed.
        assertNull(row(0).getBackground());
    }
}
