/*
 * Callback that receives download progress as one integer value.
 */
package com.wm.iyoker.net.updatefile;

public interface Progress {
	/**
	 * @param n 下载进度
	 */
	void progress(int n);
}
