/*
 * Lets the user change their password: three fields are checked locally, then the old and new
 * values go to the server through DataService. On success it shows a toast and closes.
 */
package com.wm.iyoker.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;

/*** 修改密码 */
@SetContentView(R.layout.ac_edit_psw)
public class EditPwdAc extends BaseActivity
{
	@FindView
	EditText et_pwd_old, et_pwd, et_pwd_again;
	@FindView
	Button btn_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.upadte_psw));
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_left:
			finishAc();
			break;
		case R.id.btn_submit:
			submit();
			break;
		}
	}

	/*** 检查数据 */
	private boolean checkDate()
	{
		// Checks run in order and stop at the first failure, which gets its own toast. Fields are
		// trimmed, so an input of only spaces counts as empty.
		if (TextUtils.isEmpty(et_pwd_old.getText().toString().trim()))
		{
			showToast("请输入原始密码！");
		}
		else if (TextUtils.isEmpty(et_pwd.getText().toString().trim()))
		{
			showToast("请输入新密码！");
		}
		else if (TextUtils.isEmpty(et_pwd_again.getText().toString().trim()))
		{
			showToast("请输入新密码！");
		}
		else if (!et_pwd.getText().toString().trim().equals(et_pwd_again.getText().toString().trim()))
		{
			showToast("两次密码输入不一致");
		}
		else if (et_pwd_old.getText().toString().trim().equals(et_pwd.getText().toString().trim()))
		{
			showToast("新密码和原密码相同");
		}
		else if (et_pwd.getText().toString().trim().length() < 6)
		{
			showToast("请输入6-16位字符！");
		}
		else
			return true;
		return false;
	}

	/*** 提交数据 */
	public void submit()
	{

		if (checkDate())
		{
			showPD();
			// Trimmed values are sent, matching what checkDate tested.
			DataService.getInstance().editePwd(this, handler_request, mRequestQueue, PreferenceUtil.getUserId(this), et_pwd_old.getText().toString().trim(), et_pwd.getText().toString().trim());
		}
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle)
	{
		super.requestSuccess(sign, bundle);
		showToast("成功");
		finishAc();
	}
}
