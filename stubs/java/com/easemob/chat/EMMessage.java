// Stand-in for the Easemob (环信) chat SDK, written for this project: one chat message (type,
// direction, sender, receiver, body, time, unread flag), kept in memory.
package com.easemob.chat;

public class EMMessage {

    /**
     * This stub has only three message types, unlike the Easemob SDK, which also has image, voice,
     * location and command messages.
     */
    public enum Type {
        TXT, VIDEO, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private final Type type;
    private final Direct direct;
    private String from;
    private String to;
    private MessageBody body;
    private final long msgTime = System.currentTimeMillis();
    boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        // 收到的消息在读过之前都是未读
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    /** 设置接收方 */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }
}
