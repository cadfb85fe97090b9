// Stand-in for the Easemob (环信) chat SDK, written for this project: the content of a chat message.
package com.easemob.chat;

public abstract class MessageBody {
}
