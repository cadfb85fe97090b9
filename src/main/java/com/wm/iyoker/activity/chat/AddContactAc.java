/*
 * Screen for finding users and sending them friend requests. Tapping the right title text sends
 * the typed name to DataService. The result list arrives in requestSuccess and refills the shared
 * list that the adapter displays. Tapping a row remembers that user's login name and opens the
 * reason dialog. Confirming the dialog sends the request on a worker thread and reports the
 * outcome with a toast.
 */
package com.wm.iyoker.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.chat.domain.User;
import com.wm.iyoker.adapter.SearchListAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.view.MyAlertDialog;

import java.util.ArrayList;

/**
 * 添加好友
 * 
 */
@SetContentView(value = R.layout.ac_chat_add_contact)
public class AddContactAc extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Backing list shared with the adapter, so changes only show after notifyDataSetChanged.
	 */
	ArrayList<User> list = new ArrayList<User>();
	SearchListAdapter adapter;
	private EditText editText;
	private InputMethodManager inputMethodManager;
	
	/**
	 * Set by onItemClick just before the dialog opens, and read later by the confirm handler's
	 * thread.
	 */
	private String toAddUsername;
	@FindView
	ListView listView;
	MyAlertDialog addReasonDialog;
	
	/**
	 * Overwritten on every confirm; blank input falls back to the default request text.
	 */
	String addReason = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(getString(R.string.add_friend));
		setRightTextView(getString(R.string.find));
		editText = (EditText) findViewById(R.id.edit_note);
		listView.setOnItemClickListener(this);
		// The dialog and adapter are built here, so they exist before any row click or search
		// result uses them.
		addReasonDialog = new MyAlertDialog(this);
		addReasonDialog.builder();
		addReasonDialog.setTitle("添加理由");
		addReasonDialog.setEditHintText("请输入添加理由");
		
		addReasonDialog.setNegativeButton(getString(R.string.cancel),new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		addReasonDialog.setPositiveButton("确认", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addReason = addReasonDialog.getResult();
				addReasonDialog.dissmiss();
				if(TextUtils.isEmpty(addReason)){
					addReason = getString(R.string.Request_to_add_you_as_a_friend);
				}
				// The request runs on a worker thread, and both outcomes post back with
				// runOnUiThread because toasts must be shown from the UI thread.
				new Thread(new Runnable() {
					public void run() {

						try {
							EMContactManager.getInstance().addContact(
									toAddUsername, addReason);
							runOnUiThread(new Runnable() {
								public void run() {
									showToast(getResources().getString(R.string.send_successful));
								}
							});
						} catch (final EaseMobException e) {
							runOnUiThread(new Runnable() {
								public void run() {
									// The failure toast is the localized prefix followed by the
									// exception's message.
									showToast(getResources().getString(R.string.Request_add_buddy_failure)
											+ e.getMessage());
								}
							});
						}
					}
				}).start();
				
			}
		});
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		adapter = new SearchListAdapter(AddContactAc.this, list);
		listView.setAdapter(adapter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finishAc();
			break;
		case R.id.tv_right:
			// Only an empty field is rejected; text made only of spaces is not empty and is still
			// sent.
			if (TextUtils.isEmpty(editText.getText().toString())) {
				showToast(getResources().getString(R.string.Please_enter_a_username));
				break;
			}
			showPD("查找好友中...");
			// The search sends the stored user id together with the typed text.
			DataService.getInstance().searchEasmobFriend(AddContactAc.this,
					handler_request, mRequestQueue,
					PreferenceUtil.getUserId(AddContactAc.this),
					editText.getText().toString());

			break;
		default:
			break;
		}
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		super.requestSuccess(sign, bundle);
		// Old rows are cleared first, so a search with no hits leaves an empty list instead of
		// stale results.
		list.clear();
		adapter.notifyDataSetChanged();
		if (((ArrayList<User>) bundle.get("data")) == null
				|| ((ArrayList<User>) bundle.get("data")).isEmpty()) {
			showToast("没有搜索到此用户！");
			return;
		} else {
			list.addAll((ArrayList<User>) bundle.get("data"));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same list the adapter was built on.
		toAddUsername = list.get(position).getEasemob_login_name();
		addReasonDialog.show();
		
	}

}
