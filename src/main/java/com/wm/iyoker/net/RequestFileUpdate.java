/*
 * Uploads a profile image on its own thread: run posts the id and file as a multipart form to the
 * image-edit endpoint and only logs the response.
 */
package com.wm.iyoker.net;

import cn.zy.log.ZYLog;

import com.wm.iyoker.net.updatefile.FileUpdateNet;
import com.wm.iyoker.net.updatefile.ResponseEntity;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class RequestFileUpdate extends Thread{
	
	private String id;
	private File mFile;
	
	public RequestFileUpdate( String id, File file){
		super();
		this.id = id;
		this.mFile = file;
		
	}

	/**
	 * Start the thread with start() so the upload runs off the caller's thread; calling run()
	 * directly blocks the caller. No result reaches the caller beyond the log line.
	 */
	@Override
	public void run() {
		
		FileUpdateNet net = new FileUpdateNet();
		
		LinkedHashMap<String,String> map = new LinkedHashMap<String, String>();
		map.put("id", id);
		
		HashMap<String,File> files = new HashMap<String,File>();
		files.put("file", mFile);
		
		ResponseEntity entity = net.form(NetField.EDIT_IMG,map,files);
		
		ZYLog.i("responseEntity === " + entity.toString());
	}
	
	
}
