/*
 * Drives the chat and contact features end to end through the app's screens, creating fresh
 * lecturers with the AppTest helpers. Messages, invitations, disconnects and pushes are injected
 * through EMChatManager, EMContactManager and JPushInterface. The main looper is then idled or
 * polled so the app's callbacks run before anything is asserted. Helpers at the bottom create a
 * second lecturer, open a home screen that already lists them, read text out of rows, and supply
 * Videos, a media-store provider holding one clip.
 */
package com.wm.iyoker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.wm.iyoker.activity.chat.AddContactAc;
import com.wm.iyoker.activity.chat.ChatAc;
import com.wm.iyoker.activity.chat.DemoHXSDKHelper;
import com.wm.iyoker.activity.chat.NewFriendsMsgAc;
import com.wm.iyoker.activity.chat.SelectVideoAc;
import com.wm.iyoker.activity.chat.ShowNormalFileAc;
import com.wm.iyoker.activity.chat.db.InviteMessgeDao;
import com.wm.iyoker.activity.chat.domain.InviteMessage;
import com.wm.iyoker.activity.chat.domain.User;
import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.activity.home.ReminderDialogAc;
import com.wm.iyoker.activity.lesson.LessonRequstAc;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.base.MyApplication;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {

    @Test
    public void afterTheChatLoginTheHomeFetchesTheFriendsSavesAndListsThem() throws Exception {
        String[] friend = anotherLecturer();
        MainActivity home = homeWithAFriend(friend);
        LinearLayout contacts = (LinearLayout) home.findViewById(R.id.ll_contacts);
        // Row 0 of the contacts is always the requests-and-notices entry; friends start at row 1.
        assertEquals("申请与通知", rowName(contacts, 0));
        assertEquals(friend[1], rowName(contacts, 1));
        // The helper's contact list is keyed by chat account, not by nickname.
        assertEquals(friend[1], helper().getContactList().get(friend[0]).getNick_name());

        // The row click starts ChatAc, which next() then opens with the started intent.
        contacts.getChildAt(1).performClick();
        ChatAc chat = (ChatAc) next(home);
        assertEquals(friend[1], ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aChatShowsTheConversationSendsTextAndAttachesAPickedVideo() throws Exception {
        String[] friend = anotherLecturer();
        MainActivity home = homeWithAFriend(friend);
        // A message received before the chat is open should show as history and count as unread
        // until the chat is viewed.
        EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        hello.setFrom(friend[0]);
        hello.addBody(new TextMessageBody("您好，王老师"));
        EMChatManager.getInstance().receiveMessage(hello);

        ((LinearLayout) home.findViewById(R.id.ll_contacts)).getChildAt(1).performClick();
        ChatAc chat = (ChatAc) next(home);
        ListView messages = (ListView) chat.findViewById(R.id.listView);
        assertEquals("您好，王老师", content(messages, 0));
        EMConversation conversation = EMChatManager.getInstance().getConversation(friend[0]);
        // Opening the conversation marks it read.
        assertEquals(0, conversation.getUnreadMsgCount());

        type(chat, R.id.et_sendmessage, "明天见");
        click(chat, R.id.btn_send);
        // The sent text is appended at index 1 and its sender is the logged-in lecturer's own chat
        // account.
        assertEquals("明天见", ((TextMessageBody) conversation.getAllMessages().get(1).getBody()).getMessage());
        assertEquals(PreferenceUtil.getEasemob_account(chat), conversation.getAllMessages().get(1).getFrom());
        assertEquals("明天见", content(messages, 1));
        EMMessage later = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        later.setFrom(friend[0]);
        later.addBody(new TextMessageBody("下午见"));
        EMChatManager.getInstance().receiveMessage(later);
        // The incoming message is handled on the main looper, so it has to be idled before the
        // list can show the message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下午见", content(messages, 2));
        // A message that arrives while the chat is open is not left unread.
        assertEquals(0, conversation.getUnreadMsgCount());

        // No provider is registered yet, so the picker's first run has no videos and must show its
        // empty view.
        click(chat, R.id.btn_video);
        SelectVideoAc none = open(SelectVideoAc.class, shadowOf(chat).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((GridView) none.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_empty).getVisibility());

        // Four bytes are written to match the size of 4 that Videos reports for its row.
        File video = new File(chat.getFilesDir(), "lesson.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        Videos.path = video.getPath();
        // The provider is registered under MediaStore.AUTHORITY so the picker's media queries
        // reach Videos.
        Robolectric.buildContentProvider(Videos.class).create(MediaStore.AUTHORITY);
        click(chat, R.id.btn_video);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        SelectVideoAc select = open(SelectVideoAc.class, pick);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) select.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // Picking the only item sets a result and finishes the picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(select.isFinishing());
        // Robolectric does not return results on its own, so the picker's result code and intent
        // are handed back to ChatAc by hand.
        shadowOf(chat).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The duration of 65000 ms from Videos is shown as 65 seconds next to the file name.
        assertEquals("[视频] lesson.mp4（65秒）", content(messages, 3));

        messages.performItemClick(messages.getAdapter().getView(3, null, messages), 3, 3);
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowNormalFileAc.class.getName(), show.getComponent().getClassName());
        // The video message passes its body to the viewer as the "msgbody" extra, and its local
        // path is the picked file.
        assertEquals(video.getPath(), ((FileMessageBody) show.getParcelableExtra("msgbody")).getLocalUrl());
    }

    @Test
    public void aReceivedFileIsDownloadedWithProgressAndOpened() throws Exception {
        String[] friend = anotherLecturer();
        MainActivity home = homeWithAFriend(friend);
        File sent = File.createTempFile("syllabus", ".txt");
        Files.write(sent.toPath(), "第一章 领导力".getBytes("UTF-8"));
        NormalFileMessageBody body = new NormalFileMessageBody(sent);
        // The remote URL is a file: URI of the temp file, and the local URL is cleared, so the
        // viewer must download it.
        body.setRemoteUrl(sent.toURI().toString());
        body.setLocalUrl(null);
        EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        msg.setFrom(friend[0]);
        msg.addBody(body);
        EMChatManager.getInstance().receiveMessage(msg);

        ((LinearLayout) home.findViewById(R.id.ll_contacts)).getChildAt(1).performClick();
        ChatAc chat = (ChatAc) next(home);
        ListView messages = (ListView) chat.findViewById(R.id.listView);
        assertEquals("[文件] " + sent.getName(), content(messages, 0));
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        final ShowNormalFileAc show = (ShowNormalFileAc) next(chat);
        // The viewer finishes on its own once the download is done and the file has been handed
        // on.
        waitUntilFinishing(show);

        // The download is saved in the app's files directory under the remote file's name.
        File local = new File(chat.getFilesDir(), sent.getName());
        assertEquals("第一章 领导力", new String(Files.readAllBytes(local.toPath()), "UTF-8"));
        // The progress bar ends at 100 after a full download.
        assertEquals(100, ((ProgressBar) show.findViewById(R.id.progressBar)).getProgress());
        Intent view = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(local), view.getData());
    }

    @Test
    public void aFoundLecturerIsInvitedWithTheTypedOrTheDefaultReason() throws Exception {
        // Both lecturers are created before the searching lecturer logs in, because
        // anotherLecturer logs out at the end.
        String[] friend = anotherLecturer();
        String[] other = anotherLecturer();
        loggedIn();
        MainActivity home = open(MainActivity.class);
        click(home, R.id.tv_add_contact);
        AddContactAc add = (AddContactAc) next(home);
        ListView found = search(add, friend[1]);
        int row = rowOf(found, friend);
        found.performItemClick(found.getAdapter().getView(row, null, found), row, row);
        // An empty reason is confirmed, so the request should carry the default text asserted
        // below.
        confirmReason("");
        waitForToast("发送请求成功，等待对方验证");
        assertEquals("请求加你为好友", EMContactManager.getInstance().getSentInvitations().get(friend[0]));
        // The reason dialog closes after the request is sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        search(add, other[1]);
        row = rowOf(found, other);
        found.performItemClick(found.getAdapter().getView(row, null, found), row, row);
        confirmReason("我们一起备课吧");
        // The latest toast already has the success text from the first request, so the test waits
        // on the sent invitation itself, keyed by chat account.
        waitUntil(() -> "我们一起备课吧".equals(EMContactManager.getInstance().getSentInvitations().get(other[0])));
    }

    @Test
    public void anInvitationIsStoredCountedListedAndAcceptedIntoTheContacts() throws Exception {
        String[] friend = anotherLecturer();
        loggedIn();
        // The invitation arrives before the home screen is built, so the screen must count it from
        // stored state when it starts.
        EMContactManager.getInstance().deliverInvitation(friend[0], "一起合作");
        // The controller is kept so the same screen can be paused and resumed later.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = started.get();
        LinearLayout contacts = (LinearLayout) home.findViewById(R.id.ll_contacts);
        assertEquals("1", ((TextView) contacts.getChildAt(0).findViewById(R.id.tv_unread)).getText().toString());

        contacts.getChildAt(0).performClick();
        NewFriendsMsgAc requests = (NewFriendsMsgAc) next(home);
        // Opening the requests list clears the unread count of the "item_new_friends" entry.
        assertEquals(0, helper().getContactList().get("item_new_friends").getUnreadMsgCount());
        ListView list = (ListView) requests.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(friend[0], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("一起合作", ((TextView) row.findViewById(R.id.tv_reason)).getText().toString());

        // Agreeing adds the contact asynchronously, so the test polls for the contact.
        row.findViewById(R.id.btn_agree).performClick();
        waitUntil(() -> helper().getContactList().containsKey(friend[0]));
        assertEquals(friend[1], helper().getContactList().get(friend[0]).getNick_name());
        assertTrue(EMContactManager.getInstance().getContactUserNames().contains(friend[0]));
        // The stored invitation is marked AGREED.
        assertEquals(InviteMessage.InviteMesageStatus.AGREED,
                new InviteMessgeDao(home).getMessagesList().get(0).getStatus());

        // Pausing and resuming makes the home rebuild its rows, which shows the new friend and
        // hides the cleared badge.
        started.pause().resume();
        assertEquals(2, contacts.getChildCount());
        assertTrue(contacts.getChildAt(0).findViewById(R.id.tv_unread).getVisibility() != View.VISIBLE);
        assertEquals(friend[1], rowName(contacts, 1));
    }

    @Test
    public void anOfferPushRaisesTheHomesCountAndOtherPushesLeaveIt() throws Exception {
        loggedIn();
        // The home is first allowed to settle at the server's unread count, so a late server
        // answer cannot overwrite a count that a push raised.
        MainActivity home = settledHome();
        TextView badge = (TextView) home.findViewById(R.id.tv_offer_unread);
        int before = BaseActivity.unOffernumber;
        // Extras with t "1" and null extras must not touch the offer count.
        push("{\"t\":\"1\"}");
        push(null);
        assertEquals(before, BaseActivity.unOffernumber);

        // Only t "0" raises the count, and the badge shows the new shared count.
        push("{\"t\":\"0\"}");
        assertTrue(BaseActivity.unOffernumber > before);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(BaseActivity.unOffernumber), badge.getText().toString());
    }

    @Test
    public void aDisconnectForTheAccountLogsOutClosesTheOtherScreensAndShowsTheReason() throws Exception {
        loggedIn();
        MainActivity home = open(MainActivity.class);
        click(home, R.id.tv_add_contact);
        Activity add = next(home);
        // Code -1014 arrives while another screen is on top of the home.
        EMChatManager.getInstance().notifyDisconnected(-1014);
        shadowOf(Looper.getMainLooper()).idle();

        // The disconnect clears both the saved login flag and the chat helper's session.
        assertFalse(PreferenceUtil.getLoginStatus(home));
        assertFalse(helper().isLogined());
        assertTrue(add.isFinishing());
        // The screens above are closed but the home stays open.
        assertFalse(home.isFinishing());
        assertEquals("帐号在其他设备登录", reminder());
    }

    @Test
    public void eachDisconnectCodeGetsItsReminderAndOtherCodesToastTheNetworkText() throws Exception {
        // No one is logged in for this test; code -1023 on its own still opens the reminder.
        EMChatManager.getInstance().notifyDisconnected(-1023);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("帐号已被移除", reminder());

        Application app = RuntimeEnvironment.getApplication();
        // A saved login flag shows that code -1003 does not log the user out.
        PreferenceUtil.saveLoginStatus(app, true);
        EMChatManager.getInstance().notifyDisconnected(-1003);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法连接聊天服务器", ShadowToast.getTextOfLatestToast());
        // Code -1003 opens no reminder, unlike the two codes above.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(PreferenceUtil.getLoginStatus(app));

        // With no active network, the same code shows the network-unavailable text instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EMChatManager.getInstance().notifyDisconnected(-1003);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPushIsCountedOnceAndClosingAnOlderCopyOfAScreenLeavesTheNewerOpen() {
        // The older home is stopped but still alive, so two copies of the home exist when the push
        // arrives.
        ActivityController<MainActivity> older = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        MainActivity newer = open(MainActivity.class);
        int before = BaseActivity.unOffernumber;
        // With two homes alive, one push raises the shared count by exactly 1.
        push("{\"t\":\"0\"}");
        assertEquals(before + 1, BaseActivity.unOffernumber);
        // Destroying the older copy must not finish the newer one.
        older.destroy();
        assertFalse(newer.isFinishing());
    }

    @Test
    public void aFailedRequestReachesTheScreenThatSentItWhichStopsItsSpinner() throws Exception {
        LessonRequstAc first = open(LessonRequstAc.class);
        // settle() lets the screen's own startup requests finish first, so they cannot add to what
        // the test observes next.
        settle();
        SwipeRefreshAndLoadLayout refresh = (SwipeRefreshAndLoadLayout) first.findViewById(R.id.swipeRefreshLayout);
        refresh.setRefreshing(true);
        List<Integer> second = new ArrayList<>();
        // A request to an unknown path, with LessonRequstAc's handler, is expected to fail and
        // reach that handler only.
        DataService.getInstance().getDate(first, first.handler_request, null, NetField.SITE + "none.do", new HashMap<>(), null);
        // A second request goes to a separate handler that records each message's what value.
        DataService.getInstance().getHomeInfo(first, new Handler(m -> second.add(m.what)), null, "0");
        // The refresh header text returning to "下拉刷新" shows the first screen stopped its spinner
        // after the failure.
        waitUntil(() -> "下拉刷新".equals(((TextView) refresh.getChildAt(1)).getText().toString()));
        waitUntil(() -> second.size() == 1);
        // The second handler got exactly one message, with what 1, so the first request's failure
        // did not reach it.
        assertEquals("[1]", second.toString());
    }

    @Test
    public void aFailedDownloadDeletesThePartialFileAndSaysSo() throws Exception {
        File partial = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.pdf");
        // A two-byte file stands where the download would be written, so the test can check that
        // it is removed.
        FileOutputStream out = new FileOutputStream(partial);
        out.write(new byte[]{1, 2});
        out.close();
        NormalFileMessageBody body = new NormalFileMessageBody(partial);
        // The remote URL is a path under NetField.SITE that this test expects to fail.
        body.setRemoteUrl(NetField.SITE + "files/none.pdf");
        ShowNormalFileAc show = open(ShowNormalFileAc.class, new Intent().putExtra("msgbody", body));
        waitUntilFinishing(show);
        // On failure the partial file is deleted, a toast with the failure prefix is shown, and no
        // viewer is started.
        assertFalse(partial.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载文件失败："));
        assertNull(shadowOf(show).getNextStartedActivity());
    }

    @Test
    public void aSearchNeedsANameAndSaysWhenNobodyMatches() throws Exception {
        loggedIn();
        AddContactAc add = open(AddContactAc.class);
        int dialogs = ShadowDialog.getShownDialogs().size();
        search(add, "");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // An empty name is rejected before any dialog is shown, so the dialog count stays the
        // same.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ListView found = search(add, "没有这个昵称");
        waitForToast("没有搜索到此用户！");
        // No match leaves the result list empty.
        assertEquals(0, found.getAdapter().getCount());
    }

    // ---- helpers ----

    /** Registers and logs in another lecturer, then logs them out as the app does; returns {chat name, nickname}. */
    private static String[] anotherLecturer() throws Exception {
        loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        String[] lecturer = {PreferenceUtil.getEasemob_account(app), PreferenceUtil.getUserNickName(app)};
        // Logging out and clearing the saved flag means the next loggedIn() starts from a
        // logged-out state.
        MyApplication.getInstance().logout();
        PreferenceUtil.saveLoginStatus(app, false);
        return lecturer;
    }

    /** Logs in a new lecturer whose friend the chat server knows, and opens the home once it lists the friend. */
    private static MainActivity homeWithAFriend(String[] friend) throws Exception {
        loggedIn();
        // The new lecturer accepts the invitation, so the chat server lists the friend when the
        // home fetches contacts.
        EMContactManager.getInstance().acceptInvitation(friend[0]);
        MainActivity home = open(MainActivity.class);
        LinearLayout contacts = (LinearLayout) home.findViewById(R.id.ll_contacts);
        // Two rows means the fixed requests entry plus the friend.
        waitUntil(() -> contacts.getChildCount() == 2);
        return home;
    }

    private static DemoHXSDKHelper helper() {
        return (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
    }

    private static String rowName(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    private static String content(ListView list, int i) {
        // The adapter's view is built fresh for row i, so rows need not be on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_content)).getText().toString();
    }

    private static ListView search(AddContactAc add, String name) {
        type(add, R.id.edit_note, name);
        // Tapping the right-hand title button starts the search; the same ListView is returned for
        // later polling.
        click(add, R.id.tv_right);
        return (ListView) add.findViewById(R.id.listView);
    }

    /** Waits for the search result to show that lecturer (by nickname) and returns the row. */
    private static int rowOf(ListView found, String[] lecturer) throws Exception {
        // A one-element array lets the lambda leave the index of the matching row for after the
        // wait.
        int[] row = {-1};
        waitUntil(() -> {
            // The match is on chat login name; when nothing matches, the loop ends at the count
            // and the wait polls again.
            for (row[0] = 0; row[0] < found.getAdapter().getCount(); row[0]++) {
                if (lecturer[0].equals(((User) found.getAdapter().getItem(row[0])).getEasemob_login_name())) {
                    return true;
                }
            }
            return false;
        });
        // Once the row is found, the nickname on it is checked as well.
        assertEquals(lecturer[1], ((User) found.getAdapter().getItem(row[0])).getNick_name());
        return row[0];
    }

    private static void confirmReason(String reason) {
        // The reason dialog is taken as the latest dialog shown, so it must have just opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.edittxt_result)).setText(reason);
        // The positive button must have a click handler, otherwise the assertion fails.
        assertTrue(dialog.findViewById(R.id.btn_pos).performClick());
    }

    private static void push(String extras) {
        // The push is delivered with a fixed title and the given extras, which may be null.
        JPushInterface.deliverCustomMessage(RuntimeEnvironment.getApplication(), "新邀约", extras);
        // The app handles the push on the main looper, so it is idled before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home, once it shows the server's unread count (a new lecturer has the two unread seed offers). */
    private static MainActivity settledHome() throws Exception {
        MainActivity home = open(MainActivity.class);
        TextView badge = (TextView) home.findViewById(R.id.tv_offer_unread);
        // The test waits for a badge of "2", the two unread offers the code comment says a new
        // lecturer has.
        waitUntil(() -> "2".equals(badge.getText().toString()));
        return home;
    }

    /** The text of the reminder the application opened last. */
    private static String reminder() {
        // Disconnect reminders are started from the application, not from a screen, so the
        // application's started intents are read.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReminderDialogAc.class.getName(), intent.getComponent().getClassName());
        return ((TextView) open(ReminderDialogAc.class, intent).findViewById(R.id.tv_msg)).getText().toString();
    }

    /** The device's media store with one video (Robolectric has none). */
    public static class Videos extends QueryOnlyProvider {
        /**
         * Set by the test before the provider is created; query puts it in the data column.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns are the video fields that SelectVideoAc's query is expected to read.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE});
            // Every query returns this one row whatever the arguments: duration 65000 ms and size
            // 4.
            cursor.addRow(new Object[]{1, "lesson", path, 65000, 4});
            return cursor;
        }
    }
}
