/*
 * Exercises one-to-one chat against the backend and IM. A second IM manager from asUser plays the
 * friend: it sends messages and reads its own history while the test drives the real screens. The
 * first test opens the chat from the friend's page. It then follows messages both ways, checks the
 * long-press menus and deleting a message, and checks where the avatars and title controls lead.
 * The second test checks that the friend profile screen takes its nickname from IM and hands it on
 * to the chat it starts.
 */
package com.torteren.secondmoveliveproject.TXKit.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.Pages;
import com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class ChatActivityTest extends Pages {

    /**
     * The id is the user's IM account, the same tengxuncode that asUser is given for that user.
     */
    static ChatInfo chatWith(UserDataBean u, String name) {
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId("" + u.getTengxuncode());
        info.setChatName(name);
        return info;
    }

    /** Message row i (0 = the list's empty header). */
    static View message(ChatActivity chat, int i) {
        return row(chat.findViewById(R.id.chat_message_layout), i);
    }

    @Test
    public void chatWithAnotherUser() throws Exception {
        UserDataBean me = loggedIn();
        UserDataBean friend = other();
        String myIm = "" + me.getUserId();
        main(); // logs this phone in to IM
        // IM login completes on another thread, so this waits until the logged-in IM user is this
        // account's user id.
        waitFor(() -> myIm.equals(V2TIMManager.getInstance().getLoginUser()));
        V2TIMManager friendIm = V2TIMManager.asUser("" + friend.getTengxuncode());
        // Sent before the chat screen exists, and the wait for two rows below shows it is still
        // listed once the chat opens.
        friendIm.sendC2CTextMessage("hi there", myIm, null);

        PersonalDetailsActivity page = Robolectric.buildActivity(PersonalDetailsActivity.class, new Intent()
                .putExtra("isSelfOrOther", "other").putExtra("userid", "" + friend.getUserId())).setup().get();
        waitFor(() -> page.findViewById(R.id.tv_chat).isShown());
        click(page.findViewById(R.id.tv_chat));
        // The chat is built from the intent that started returns for the profile page, with the
        // identity extra added.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(page, ChatActivity.class).putExtra("identity", "audience")).setup().get();
        waitFor(() -> count(chat.findViewById(R.id.chat_message_layout)) == 2);
        assertEquals("hi there", text(message(chat, 1), R.id.message_content));

        ((EditText) chat.findViewById(R.id.chat_message_input)).setText("hello back");
        click(chat.findViewById(R.id.send_btn));
        waitFor(() -> count(chat.findViewById(R.id.chat_message_layout)) == 3);
        assertEquals("", text(chat, R.id.chat_message_input));
        // A one-slot array lets the anonymous callback hand its list back to the polling lambda.
        final List<V2TIMMessage>[] history = new List[1];
        friendIm.messageManager().getC2CHistoryMessageList(myIm, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            public void onSuccess(List<V2TIMMessage> list) { history[0] = list; }
            public void onError(int code, String desc) { }
        });
        waitFor(() -> history[0] != null);
        assertEquals("hello back", history[0].get(0).getTextElem().getText());

        friendIm.sendC2CTextMessage("are you there", myIm, null);
        waitFor(() -> count(chat.findViewById(R.id.chat_message_layout)) == 4);
        assertEquals("are you there", text(message(chat, 3), R.id.message_content));

        // Row 2 is my own reply and row 1 the friend's first message, and only my own message's
        // menu has a third item.
        message(chat, 2).findViewById(R.id.message_content).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"复制", "删除", "撤回"}, shadowOf(menu).getItems());
        message(chat, 1).findViewById(R.id.message_content).performLongClick();
        assertArrayEquals(new CharSequence[]{"复制", "删除"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // Picks the second item of the received message's menu. The list then shrinks to three
        // rows and my reply moves up to row 1, so that item deletes the message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> count(chat.findViewById(R.id.chat_message_layout)) == 3);
        assertEquals("hello back", text(message(chat, 1), R.id.message_content));

        // Row 2 now holds the friend's later message, reached through the left avatar, while row
        // 1, my reply, uses the right one.
        click(message(chat, 2).findViewById(R.id.left_user_icon));
        Intent theirs = started(chat, PersonalDetailsActivity.class);
        assertEquals("" + friend.getUserId(), theirs.getStringExtra("userid"));
        click(message(chat, 1).findViewById(R.id.right_user_icon));
        assertEquals("self", started(chat, PersonalDetailsActivity.class).getStringExtra("isSelfOrOther"));
        click(chat.findViewById(R.id.title_right_icon));
        assertEquals("" + friend.getUserId(), started(chat, PersonalDetailsActivity.class).getStringExtra("userid"));
        // The title's left group starts the voice room audience screen and closes the chat.
        click(chat.findViewById(R.id.title_left_group));
        started(chat, VoiceRoomNewAudienceActivity.class);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void friendProfileShowsTheImProfileAndStartsTheChat() throws Exception {
        UserDataBean me = loggedIn();
        UserDataBean friend = other();
        main();
        waitFor(() -> ("" + me.getUserId()).equals(V2TIMManager.getInstance().getLoginUser()));
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname("Ann");
        // The nickname is set as the friend through IM, so the profile screen can only show it by
        // asking IM.
        V2TIMManager.asUser("" + friend.getTengxuncode()).setSelfInfo(info, null);

        FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendProfileActivity.class)
                .putExtra("chatInfo", chatWith(friend, ""))).setup().get();
        waitFor(() -> text(profile, R.id.friend_nick).equals("Ann"));
        assertEquals("ID：" + friend.getTengxuncode(), text(profile, R.id.friend_account));
        click(profile.findViewById(R.id.btn_chat));
        // The chat info handed on carries the IM nickname, even though the profile was opened with
        // an empty name.
        ChatInfo started = (ChatInfo) started(profile, ChatActivity.class).getSerializableExtra("chatInfo");
        assertEquals("Ann", started.getChatName());
        assertTrue(profile.isFinishing());
    }
}
