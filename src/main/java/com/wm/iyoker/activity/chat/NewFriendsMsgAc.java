/*
 * Shows stored friend invitations and handles actions taken on them. The messages are read once
 * from the local invite DAO when the screen is created. They are handed to an adapter that also
 * gets the request handler and queue, so rows can start network requests. When a request succeeds,
 * the returned User is saved as a contact and the list is redrawn. Opening the screen resets the
 * unread count of the new-friends entry to zero.
 */
package com.wm.iyoker.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.activity.chat.applib.controller.HXSDKHelper;
import com.wm.iyoker.activity.chat.db.InviteMessgeDao;
import com.wm.iyoker.activity.chat.domain.InviteMessage;
import com.wm.iyoker.activity.chat.domain.User;
import com.wm.iyoker.adapter.NewFriendsMsgAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.tools.Constant;

import java.util.List;

/**
 * 新好友通知
 * 
 * 
 */
@SetContentView(value = R.layout.ac_chat_new_friends_msg)
public class NewFriendsMsgAc extends BaseActivity {

	@FindView
	private ListView listView;
	NewFriendsMsgAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.Application_and_notify));
		InviteMessgeDao dao = new InviteMessgeDao(this);
		List<InviteMessage> msgs = dao.getMessagesList();
		adapter = new NewFriendsMsgAdapter(this, 1, handler_request,
				mRequestQueue, msgs);
		// The contact list must already contain a NEW_FRIENDS_USERNAME entry, because its unread
		// count is reset directly with no null check.
		listView.setAdapter(adapter);
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList()
				.get(Constant.NEW_FRIENDS_USERNAME).setUnreadMsgCount(0);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finishAc();
			break;

		default:
			break;
		}
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		// The message list is not reloaded here; notifyDataSetChanged only redraws the messages
		// already held by the adapter.
		super.requestSuccess(sign, bundle);
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).saveContact(
				(User) bundle.get("data"));
		adapter.notifyDataSetChanged();
	}
}
