// Stand-in for the Easemob (环信) chat SDK, written for this project: an in-memory chat "server" and
// client in one. It keeps the login session, the conversations and the connection listeners, stores
// sent files under their file:// URL and copies files for downloadFile. Tests drive it with
// notifyDisconnected (the server drops the session) and receiveMessage (another user writes, which
// it announces with its new-message broadcast).
// Its state belongs to the running Application: a new Application (Robolectric's next test) starts
// with a fresh, logged-out manager.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static EMChatManager sInstance;
    private static Object sApplication;

    private volatile String currentUser;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final Map<String, EMConversation> conversations = new ConcurrentHashMap<String, EMConversation>();

    private EMChatManager() {
    }

    public static synchronized EMChatManager getInstance() {
        Object app = currentApplication();
        if (sInstance == null || app != sApplication) {
            sInstance = new EMChatManager();
            sApplication = app;
        }
        return sInstance;
    }

    /** A non-empty user and password open a session (cb.onSuccess); anything else fails (cb.onError). */
    public void login(String user, String pwd, EMCallBack cb) {
        // All of this runs before login returns. The SDK checks the account on its server and
        // calls back later from its own thread. Here any non-empty pair succeeds, and the
        // listeners and the callback run on the calling thread.
        if (user == null || user.length() == 0 || pwd == null || pwd.length() == 0) {
            cb.onError(-1, "用户名或密码为空");
            return;
        }
        currentUser = user;
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
        cb.onSuccess();
    }

    public void logout() {
        currentUser = null;
    }

    public boolean isConnected() {
        // True exactly while a user is logged in, and no network state is involved. The SDK's
        // connection can drop while the login is kept.
        return currentUser != null;
    }

    /** The logged-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /**
     * The stand-in's own trigger (the server drops the connection, e.g. -1014 logged in elsewhere,
     * -1023 account removed): ends the session and calls each listener's onDisconnected on the
     * calling thread.
     */
    public void notifyDisconnected(int error) {
        currentUser = null;
        for (EMConnectionListener l : connectionListeners) {
            l.onDisconnected(error);
        }
    }

    /** The conversation with that user; an empty one the first time. */
    public EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /**
     * Sends from the current user: the message goes into the conversation with its receiver. A file
     * stays where it is and its file:// URL becomes the remote URL. Calls cb.onSuccess on the calling
     * thread.
     */
    public void sendMessage(EMMessage msg, EMCallBack cb) {
        msg.setFrom(currentUser);
        MessageBody body = msg.getBody();
        if (body instanceof FileMessageBody) {
            FileMessageBody fileBody = (FileMessageBody) body;
            fileBody.setRemoteUrl(Uri.fromFile(new File(fileBody.getLocalUrl())).toString());
        }
        getConversation(msg.getTo()).addMessage(msg);
        // Only onSuccess is ever called, with no onProgress for file uploads and no onError. This
        // holds even with no one logged in, in which case the sender is null. The SDK reports
        // upload progress and send failures.
        cb.onSuccess();
    }

    /** The action of the broadcast that announces each received message; its extra "from" is the sender. */
    public String getNewMessageBroadcastAction() {
        return "com.easemob.chat.NEW_MESSAGE";
    }

    /**
     * The stand-in's own trigger: a message from another user (made with createReceiveMessage,
     * setFrom and addBody) arrives; it lands, unread, in the conversation with its sender and is
     * announced to the running Application's receivers.
     */
    public void receiveMessage(EMMessage msg) {
        if (msg.getTo() == null) {
            msg.setReceipt(currentUser);
        }
        getConversation(msg.getFrom()).addMessage(msg);
        Object app = currentApplication();
        // The broadcast is a plain one with only the "from" extra. The SDK sends an ordered
        // broadcast that also carries "msgid", so abortBroadcast and that extra do not work here.
        if (app != null) {
            ((Context) app).sendBroadcast(new Intent(getNewMessageBroadcastAction()).putExtra("from", msg.getFrom()));
        }
    }

    /**
     * Copies remoteUrl (file: or http:) to localPath on a worker thread, reporting
     * onProgress(percent, null) and then onSuccess, or onError(-1, reason).
     */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
                             final EMCallBack cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection conn = new URL(remoteUrl).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            conn.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    long total = conn.getContentLength();
                    File target = new File(localPath);
                    if ("file".equals(conn.getURL().getProtocol())
                            && new File(conn.getURL().toURI()).getCanonicalPath().equals(target.getCanonicalPath())) {
                        // 本机发出的文件：服务器上的就是这一份，无需复制
                        cb.onProgress(100, null);
                        cb.onSuccess();
                        return;
                    }
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                cb.onProgress(percent, null);
                            }
                        }
                        if (lastPercent != 100) {
                            cb.onProgress(100, null);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    cb.onSuccess();
                } catch (Exception e) {
                    cb.onError(-1, String.valueOf(e.getMessage()));
                }
            }
        }, "EMChatManager-download").start();
    }

    /** The running Application (the owner of this state), or null when it cannot be found. */
    static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
