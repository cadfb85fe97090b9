/*
 * Shows a one-to-one chat with a single chat account and sends text or video messages to it. The
 * activity reloads the whole conversation into `messages` on every change: on resume, on each
 * broadcast from that sender, and after each send attempt. `MessageAdapter` renders from that same
 * list. Tapping a message whose body is a file body opens it in `ShowNormalFileAc`. Received files
 * with no local path are first given one under the app's files directory. Video comes back from
 * `SelectVideoAc` as a path plus a duration in milliseconds.
 */
package com.wm.iyoker.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.wm.iyoker.R;
import com.wm.iyoker.adapter.MBaseAdapter;
import com.wm.iyoker.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 单聊：显示与某个环信用户的会话，发送文字和视频；点文件/视频消息打开（未下载的先进入下载页）
 */
@SetContentView(R.layout.ac_chat)
public class ChatAc extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 对方的环信账号 */
    public static final String CHAT_USER_ID = "userId";
    /** 对方的昵称（标题） */
    public static final String CHAT_USER_NICKNAME = "nickName";

    /** 选择视频 */
    private static final int REQUEST_CODE_SELECT_VIDEO = 23;

    @FindView
    ListView listView;
    @FindView
    EditText et_sendmessage;

    /**
     * Chat account of the other side, taken from the intent extra; it keys the conversation and
     * filters incoming broadcasts.
     */
    private String toChatUsername;
    private String toChatNickname;
    /**
     * Obtained once in `onCreate`; `refresh` rereads it each time rather than keeping its own copy
     * of the history.
     */
    private EMConversation conversation;
    /**
     * Shared with `MessageAdapter`, which reads positions straight from this list, so it must only
     * be changed right before `notifyDataSetChanged`.
     */
    private ArrayList<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter adapter;
    /** 在前台时，对方发来的新消息立即显示并标为已读 */
    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast fires for every incoming message, so only messages from the open chat
            // trigger a reload and get marked read here.
            if (toChatUsername.equals(intent.getStringExtra("from"))) {
                refresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toChatUsername = getIntent().getStringExtra(CHAT_USER_ID);
        String nickname = getIntent().getStringExtra(CHAT_USER_NICKNAME);
        // Falls back to the account name when no nickname was passed, so the title and the other
        // side's label are never empty.
        toChatNickname = TextUtils.isEmpty(nickname) ? toChatUsername : nickname;
        setTitle(toChatNickname);
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in `onResume` and removed in `onPause`, so messages that arrive while the
        // page is hidden are not marked read by `refresh`.
        registerReceiver(newMessageReceiver,
                new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
        // Reloads on every return so messages received while paused show up.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(newMessageReceiver);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.btn_send:
                String content = et_sendmessage.getText().toString();
                // Whitespace-only input is not sent, but non-blank text is sent untrimmed,
                // including any leading and trailing spaces.
                if (TextUtils.isEmpty(content.trim())) {
                    break;
                }
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.addBody(new TextMessageBody(content));
                sendMessage(message);
                // The input is cleared as soon as the send is started, not when it succeeds.
                et_sendmessage.setText("");
                break;
            case R.id.btn_video:
                startAc(SelectVideoAc.class, REQUEST_CODE_SELECT_VIDEO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImageGridFragment 返回 path（视频文件路径）和 dur（时长，毫秒）
        if (requestCode == REQUEST_CODE_SELECT_VIDEO && resultCode == RESULT_OK && data != null) {
            // The picker returns the file path and a duration in milliseconds. The body takes
            // seconds, so 65432 ms becomes 65.
            File video = new File(data.getStringExtra("path"));
            int duration = data.getIntExtra("dur", 0);
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
            message.addBody(new VideoMessageBody(video, null, duration / 1000, video.length()));
            sendMessage(message);
        }
    }

    private void sendMessage(EMMessage message) {
        // Sets the recipient account; every outgoing message, text or video, goes through here so
        // this is never skipped.
        message.setReceipt(toChatUsername);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The result callback is posted to the UI thread because `refresh` touches the
                // list view and adapter.
                runOnUiThread(new Runnable() {
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On failure the server's message text is appended to the localized
                        // failure prefix, and the list is still reloaded.
                        showToast(getString(R.string.chat_send_failure) + msg);
                        refresh();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Refreshes right away so the new message is listed before the server answers; the
        // callbacks refresh again once the result is known.
        refresh();
    }

    /**
     * 重新读取会话中的消息并标为已读
     */
    private void refresh() {
        // Rebuilds the list from the whole conversation each time, which keeps it equal to the
        // stored history including messages just sent.
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        // Everything on screen is treated as seen, so opening or refreshing the chat clears its
        // unread count.
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Jumps to the newest message at the bottom; skipped on an empty conversation, where
            // index -1 would be invalid.
            listView.setSelection(messages.size() - 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions match `messages` indexes one to one because the adapter is backed by the
        // same list.
        EMMessage message = messages.get(position);
        if (message.getBody() instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.getBody();
            // 还没有本地路径的（收到的消息）下载到应用目录
            if (TextUtils.isEmpty(body.getLocalUrl())) {
                // A received file with no local path gets one in the private files directory,
                // named by its file name, so two files with the same name map to the same path.
                body.setLocalUrl(new File(getFilesDir(), body.getFileName()).getAbsolutePath());
            }
            startAc(new Intent(this, ShowNormalFileAc.class).putExtra("msgbody", body));
        }
    }

    private class MessageAdapter extends MBaseAdapter<EMMessage> {

        MessageAdapter() {
            // Hands the shared `messages` list to the base adapter so its count follows `refresh`.
            super(ChatAc.this, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused; every field is set below on each call, so no stale text is left
                // from an earlier message.
                convertView = View.inflate(ChatAc.this, R.layout.item_chat_message, null);
            }
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            EMMessage message = messages.get(position);
            boolean isSend = message.direct() == EMMessage.Direct.SEND;
            tv_name.setText(isSend ? getString(R.string.chat_me) : toChatNickname);
            // Text shows the message body, video shows name and length, and every other type is
            // treated as a file body showing only its name.
            if (message.getType() == EMMessage.Type.TXT) {
                tv_content.setText(((TextMessageBody) message.getBody()).getMessage());
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                VideoMessageBody body = (VideoMessageBody) message.getBody();
                tv_content.setText(getString(R.string.chat_msg_video, body.getFileName(), body.getLength()));
            } else {
                FileMessageBody body = (FileMessageBody) message.getBody();
                tv_content.setText(getString(R.string.chat_msg_file, body.getFileName()));
            }
            // 自己发的靠右，对方的靠左
            int gravity = isSend ? Gravity.RIGHT : Gravity.LEFT;
            tv_name.setGravity(gravity);
            tv_content.setGravity(gravity);
            return convertView;
        }
    }
}
