/*
 * Robolectric tests of the free-consultation screen and the chat screen. Blank text must be
 * refused, a logged-out user sent to login, and otherwise ChatActivity1 started for user "admin"
 * while the free screen finishes. The chat screen must list each sent line with the 我： prefix,
 * keep lines per user id across new screens, and hold one chat fragment after recreation. The
 * helpers build the chat from a user id and a display name, then read the message list back as
 * strings.
 */
package com.tormetec.lawyerdove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.tormetec.lawyerdove.ui.activity.ChatActivity1;
import com.tormetec.lawyerdove.ui.activity.FreeAdvisoryActivity;
import com.tormetec.lawyerdove.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Free consultation with customer service and the chat screen, over the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

    /** The chat client lives as long as the process: each test starts with no conversations. */
    @Before
    public void noConversations() {
        EMClient.getInstance().logout(false, null);
    }

    private static ChatActivity1 openChat(String userId, String name) {
        return chat(userId, name).get();
    }

    /**
     * Returns the controller rather than the activity so a test can recreate the screen; setup
     * runs it through create, start and resume.
     */
    private static ActivityController<ChatActivity1> chat(String userId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity1.class)
                .putExtra("userId", userId).putExtra("name", name);
        return Robolectric.buildActivity(ChatActivity1.class, intent).setup();
    }

    /**
     * Treats each adapter item as a plain string such as "我：您好", so the checks do not depend on
     * row layouts.
     */
    private static List<String> shown(ChatActivity1 chat) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.lv_messages)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            lines.add((String) adapter.getItem(i));
        }
        return lines;
    }

    @Test
    public void freeConsultationGoesToCustomerServiceAndOpensItsChat() throws Exception {
        loginMember("13715000001");
        FreeAdvisoryActivity free = Robolectric.buildActivity(FreeAdvisoryActivity.class).setup().get();
        // The spaces around the question are expected to be trimmed: the chat shows the text
        // without them.
        free.etDesc.setText("  租房押金不退怎么办？ ");
        click(free.tvGoZx);
        Intent started = started(free);
        assertEquals(ChatActivity1.class.getName(), started.getComponent().getClassName());
        assertEquals("admin", started.getStringExtra("userId"));
        assertTrue(free.isFinishing());

        ChatActivity1 chat = Robolectric.buildActivity(ChatActivity1.class, started).setup().get();
        assertEquals("示例客服", chat.getTitleBar().getTitle().toString());
        assertEquals(List.of("我：租房押金不退怎么办？"), shown(chat));
    }

    @Test
    public void freeConsultationNeedsATextAndALogin() {
        FreeAdvisoryActivity free = Robolectric.buildActivity(FreeAdvisoryActivity.class).setup().get();
        // The empty and the all-spaces text must both give the same toast and start nothing, so
        // the check trims before it tests for emptiness.
        for (String text : new String[]{"", "   "}) {
            free.etDesc.setText(text);
            click(free.tvGoZx);
            assertEquals("请输入要咨询的内容", ShadowToast.getTextOfLatestToast());
            assertNull(started(free));
        }
        // No rejected text reached the chat, so the admin conversation stays empty.
        assertTrue(EMClient.getInstance().chatManager().getConversation("admin").isEmpty());

        // Valid text while logged out goes to the login screen instead of the chat.
        free.etDesc.setText("合同违约");
        click(free.tvGoZx);
        assertEquals(LoginActivity.class.getName(), startedClass(free));
    }

    @Test
    public void sendsWhatIsTypedToTheLawyerOfTheChat() {
        ChatActivity1 chat = openChat("lawyer1", "张明");
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("您好，我想咨询合同纠纷");
        click(chat.findViewById(R.id.tv_send));
        // Sending clears the input, and the blank message after it is dropped, so only one line
        // shows.
        assertEquals("", input.getText().toString());
        input.setText("  ");
        click(chat.findViewById(R.id.tv_send));
        assertEquals(List.of("我：您好，我想咨询合同纠纷"), shown(chat));

        // The conversation is kept for this lawyer only.
        assertEquals(List.of("我：您好，我想咨询合同纠纷"), shown(openChat("lawyer1", "张明")));
        assertTrue(shown(openChat("lawyer2", "李华")).isEmpty());
    }

    @Test
    public void aRotatedChatShowsOneConversation() {
        ActivityController<ChatActivity1> controller = chat("lawyer1", "张明");
        EditText input = controller.get().findViewById(R.id.et_message);
        input.setText("您好");
        click(controller.get().findViewById(R.id.tv_send));

        // recreate rebuilds the activity as a rotation does; the restored fragment manager must
        // hold exactly one fragment in R.id.container, and chatFragment must be that attached one.
        controller.recreate();
        ChatActivity1 chat = controller.get();
        assertEquals(1, chat.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.container).count());
        assertTrue(chat.chatFragment.isAdded());
        assertEquals(List.of("我：您好"), shown(chat));
    }
}
