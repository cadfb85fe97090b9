/*
 * Shows the signed-in user's nickname, card code and avatar from PreferenceUtil and sends each row
 * tap to its editor screen. A new avatar goes through a short chain: the action sheet asks GetImg
 * for a camera shot or a gallery pick. onActivityResult turns that into a file path and opens
 * CropImgAc with request code 111. The cropped file is then uploaded, and requestSuccess shows and
 * stores the returned image URL. Logout asks for confirmation, signs out of chat, then clears this
 * account's daily colors and alarms before closing.
 */
package com.wm.iyoker.activity.personal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.activeandroid.query.Delete;
import com.easemob.EMCallBack;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.chat.DemoHXSDKHelper;
import com.wm.iyoker.activity.daily.NotifyAc;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.AlarmTable;
import com.wm.iyoker.bean.BaseBean;
import com.wm.iyoker.bean.PersonInfoBean;
import com.wm.iyoker.net.UploadUtil;
import com.wm.iyoker.tools.FileUtils;
import com.wm.iyoker.tools.GetImg;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.view.ActionSheetDialog;
import com.wm.iyoker.view.MyAlertDialog;
import com.wm.iyoker.net.NetField;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/*** 编辑资料 */
@SetContentView(R.layout.ac_edit_personal)
public class EditPersonAc extends BaseActivity
{
	@FindView
	TextView tv_realy_name, tv_request_code;
	@FindView
	private ImageView iv_headImg;
	@FindView
	Button btn_login_exit;

	/**
	 * Built on the first avatar tap and reused on later taps.
	 */
	private ActionSheetDialog dialog_img;

	/**
	 * The alarm manager and pending intent are used only by logout, to cancel this account's
	 * scheduled reminders.
	 */
	private AlarmManager alarmManager;
	private PendingIntent pendingActivityIntent;


	// 昵称
	private final int REQ_EDIT_NAME = 1;
	/**
	 * Its REQUEST_GALLERY and REQUEST_CAMERA codes identify its results in onActivityResult, and
	 * the camera photo is read back from its static file_camera.
	 */
	private GetImg getImg;

	/**
	 * Every cancelled alarm is matched against this NotifyAc intent, so it must equal the intent
	 * the reminders were scheduled with.
	 */
	private Intent intent_notify;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// init must run before any click, because the avatar sheet and logout use getImg,
		// intent_notify and alarmManager.
		initView();
		init();
		doSomething();
	}

	@Override
	protected void initView()
	{
		super.initView();
		setTitle(getString(R.string.account_info));
	}

	@Override
	protected void init()
	{
		super.init();
		this.getImg = new GetImg(this);
		intent_notify = new Intent(EditPersonAc.this, NotifyAc.class);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

	}

	@Override
	protected void doSomething()
	{
		super.doSomething();
		tv_realy_name.setText(PreferenceUtil.getUserNickName(this));
		tv_request_code.setText(PreferenceUtil.getCardCode(this));
		// With no stored URL, the layout's default avatar stays.
		if (!TextUtils.isEmpty(PreferenceUtil.getUserHeadImg(this)))
			ImageLoader.getInstance().displayImage(PreferenceUtil.getUserHeadImg(this), iv_headImg);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_headimg:
			if (dialog_img == null)
				dialog_img = new ActionSheetDialog(this).builder()
				.addSheetItem("照相机", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						getImg.goToCamera();
					}
				})
				.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						getImg.goToGallery();
					}
				});
			dialog_img.show();
			break;
		case R.id.rl_name:
			// The current nickname goes to EditNameAc, and the edited one comes back under
			// REQ_EDIT_NAME.
			startActivityForResult(new Intent(this, EditNameAc.class).putExtra("name", tv_realy_name.getText().toString()), REQ_EDIT_NAME);
			break;
		case R.id.rl_update_psw:
			startAc(EditPwdAc.class);
			break;
		case R.id.rl_color_setting:
			startAc(EditColorSettingAc.class);
			break;
		case R.id.rl_dialy_staus:
			startAc(EditDialyStatusAc.class);
			break;
		case R.id.btn_login_exit:
			MyAlertDialog dialog_logout = new MyAlertDialog(this).builder()
					.setTitle("提示")
					.setMsg("确定注销当前登录用户？")
					.setNegativeButton(getString(R.string.cancel),
							new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{

								}
							})
					.setPositiveButton(getString(R.string.ok),
							new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									// Only the positive button logs out; the cancel listener is
									// empty.
									logout();
								}
							});		
			dialog_logout.show();
			break;
		case R.id.iv_left:
			finishAc();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored, including a cancelled crop or upload screen.
		if (resultCode == RESULT_OK)
			switch (requestCode)
			{
			case REQ_EDIT_NAME:
				tv_realy_name.setText(data.getStringExtra("changed_name"));
				// Saving to preferences means doSomething shows the new name next time, and
				// setResult tells the caller the profile changed.
				PreferenceUtil.saveNickName(this, data.getStringExtra("changed_name"));
				setResult(RESULT_OK);
				break;
			case GetImg.REQUEST_GALLERY:
				Uri uri = data.getData();
				if (uri != null)
				{
					// An empty path means lookup failed; getPicPathByUri has already shown its own
					// toast.
					String picPath = getPicPathByUri(uri);
					if (!TextUtils.isEmpty(picPath))
					{
						startAc(new Intent(this, CropImgAc.class).putExtra("img_path", picPath), 111);
					}
					else
					{
						showToast("获取图片出错！");
					}
				}
				break;
			case GetImg.REQUEST_CAMERA:// 调用照相机返回图片文件

				Uri uri_camera = Uri.fromFile(GetImg.file_camera);
				if (uri_camera != null)
					startAc(new Intent(this, CropImgAc.class).putExtra("img_path", GetImg.file_camera.getAbsolutePath()), 111);
				break;
			// 111 is the crop request above; the crop is expected to be written to
			// FileUtils.SDPATH + "cut_img.png", which is uploaded from that path.
			case 111:
				showLog("剪裁图片成功");
				showPD("上传头像中...");
				String uploadFile_path = FileUtils.SDPATH + "cut_img.png";

				// Form fields sent with the upload; only the user id is sent.
				HashMap<String, String> UpParams = new LinkedHashMap<String, String>();  
				UpParams.put("id", PreferenceUtil.getUserId(this));
				
			    // Maps the multipart field name "file" to the local path to send.
			    HashMap<String, String> UpHashMap = new HashMap<String, String>();        
			    UpHashMap.put("file", uploadFile_path);  
			    
				UploadUtil uploadUtil = UploadUtil.getInstance(); 
				// The reply is parsed as BaseBean<PersonInfoBean> and arrives in requestSuccess
				// through handler_request.
				uploadUtil.uploadFile(handler_request, NetField.EDIT_IMG, UpParams, UpHashMap, new TypeToken<BaseBean<PersonInfoBean>>() {}.getType());
				break;
			}
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle)
	{
		super.requestSuccess(sign, bundle);
		setResult(RESULT_OK);
		// The upload is the only request this screen sends, so every success is read as the
		// updated profile.
		PersonInfoBean bean = (PersonInfoBean) bundle.get("data");
		if (!TextUtils.isEmpty(bean.getImage()))
		{
			ImageLoader.getInstance().displayImage(bean.getImage(), iv_headImg);
			PreferenceUtil.saveHeadimg(this, bean.getImage());
		}
	}

	/**
	 * 由uri获取本地绝对路径
	 *
	 * @param selectedImage uri路径
	 * @return selectedImage uri路径对应的本地绝对路径
	 */
	private String getPicPathByUri(Uri selectedImage)
	{
		String[] filePathColumn =
			{ MediaStore.Images.Media.DATA };
		// Asks the content resolver for the DATA column of the picked image.
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		String cantFindPicturesMsg = getResources().getString(R.string.cant_find_pictures);
		if (cursor != null)
		{
			boolean found = cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// Null if the cursor has no row or no DATA column.
			String picturePath = found && columnIndex != -1 ? cursor.getString(columnIndex) : null;
			cursor.close();
			// The literal text "null" is treated as missing, the same as a real null.
			if ((picturePath == null) || (picturePath.equals("null")))
			{
				Toast toast = Toast.makeText(this, cantFindPicturesMsg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return "";
			}
			return picturePath;
		}
		File file = new File(selectedImage.getPath());
		if (!file.exists())
		{
			Toast toast = Toast.makeText(this, cantFindPicturesMsg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return "";
		}
		return file.getAbsolutePath();
	}
	  public void logout(){
	
		    DemoHXSDKHelper.getInstance().logout(true,new EMCallBack() {
				
				@Override
				public void onSuccess() {
					showLog("==聊天  环信账号退出 成功");
					PreferenceUtil.clearDailyColors(EditPersonAc.this);
					List<AlarmTable> alarms = AlarmTable.getAlarmsByAccountId(PreferenceUtil.getUserId(EditPersonAc.this));
					for (AlarmTable alarm : alarms)
					{
						// A PendingIntent matches only with the same request code and an equal
						// intent, so the alarm's reminder id (parsed as an int) and intent_notify
						// rebuild the one to cancel.
						pendingActivityIntent = PendingIntent.getActivity(EditPersonAc.this, Integer.valueOf(alarm.getAlarmReminderId()), intent_notify, 0);
						alarmManager.cancel(pendingActivityIntent);

						// Removes only this reminder's row for the current account.
						new Delete().from(AlarmTable.class).where("alarmReminderId = ?", alarm.getAlarmReminderId()).where("accountId = ?", PreferenceUtil.getUserId(EditPersonAc.this)).execute();
					}
					PreferenceUtil.saveLoginStatus(EditPersonAc.this, false);
					BaseActivity.unOffernumber=0;
					finishAc();
				}
				
				@Override
				public void onProgress(int progress, String status) {
					
				}
				
				@Override
				public void onError(int code, String message) {
					// On failure nothing is cleared and the local login stays.
					showToast("账号退出失败");
				}
			});
	 
	  }
}
