/*
 * Decodes an image off the main thread, using the thumbnail file when it exists and otherwise the
 * full-size file. It then shows the image in an ImageView and caches it under the thumbnail path.
 * A failed decode shows a placeholder drawable instead.
 */
package com.wm.iyoker.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.easemob.util.ImageUtils;
import com.wm.iyoker.R;
import com.wm.iyoker.tools.ImageCache;

import java.io.File;

/**
 * 功能描述：图片异步加载任务，优先加载缩略图，不存在时加载原图 <br>
 */
public class DnamicLoadImageTask extends AsyncTask<Object, Void, Bitmap> {
	private ImageView iv = null;
	String localFullSizePath = null;
	String thumbnailPath = null;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(Object... args) {
		// Arguments are positional: thumbnail path, full-size path, then the target ImageView;
		// both decodes pass 640 by 640 as the scale target.
		thumbnailPath = (String) args[0];
        localFullSizePath = (String) args[1];
        iv = (ImageView) args[2];
		File file = new File(thumbnailPath);
		Log.e("info", "file.exists():" + file.exists());
		if (file.exists()) {
			return ImageUtils.decodeScaleImage(thumbnailPath, 640, 640);
		}else{
		return ImageUtils.decodeScaleImage(localFullSizePath, 640, 640);
		}
	}

	@Override
	protected void onPostExecute(Bitmap image) {

		if (image != null) {
			// The tag check drops results for a view that has since been re-tagged with another
			// path, such as a recycled list row.
			if (iv.getTag().equals(thumbnailPath)) {
				iv.setImageBitmap(image);
                ImageCache.getInstance().put(thumbnailPath, image);
                iv.setTag(thumbnailPath);
            }
		} else {
			iv.setImageResource(R.drawable.img_laoding);
		}
	}

}
