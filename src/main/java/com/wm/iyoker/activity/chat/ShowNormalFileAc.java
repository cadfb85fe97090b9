/*
 * Downloads a file attached to a chat message and then opens it. The message body comes in through
 * the "msgbody" intent extra and supplies the remote URL, the local target path and an optional
 * secret. The chat manager's download callbacks switch to the UI thread before touching views.
 * Progress updates drive the progress bar. On success the file is opened and the screen closes. On
 * failure any file left at the target path is deleted, a toast shows the error and the screen
 * closes.
 */
package com.wm.iyoker.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载显示其他文件
 * 
 */
public class ShowNormalFileAc extends BaseActivity {
	private File file;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_chat_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		final FileMessageBody messageBody = (FileMessageBody) getIntent()
				.getParcelableExtra("msgbody");
		// The same local path is the download target and the file that is later opened or deleted.
		file = new File(messageBody.getLocalUrl());

		Map<String, String> maps = new HashMap<String, String>();
		// The share-secret entry is added only when the message has a secret; otherwise the map
		// goes out empty.
		if (!TextUtils.isEmpty(messageBody.getSecret())) {
			maps.put("share-secret", messageBody.getSecret());
		}
		EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(),
				messageBody.getLocalUrl(), maps, new EMCallBack() {

					@Override
					public void onSuccess() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The file is opened before finish(), so the viewer launches from
								// this activity's context.
								FileUtils.openFile(file,
										ShowNormalFileAc.this);
								finish();

							}

						});
					}

					@Override
					public void onProgress(final int progress, String status) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setProgress(progress);
							}

						});
					}

					@Override
					public void onError(int error, final String msg) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Removes a partly written file so it is not later taken for a
								// complete download.
								if (file != null && file.exists()
										&& file.isFile()) {
									file.delete();
								}
                                String failedText = getResources().getString(R.string.Failed_to_download_file);
								Toast.makeText(ShowNormalFileAc.this,
                                        failedText
										+ msg, Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					}
				});
	}
}
