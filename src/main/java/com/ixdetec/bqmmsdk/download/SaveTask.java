/*
 * Saves a fully downloaded package to the emoji database on its own thread, then posts message
 * 1000021 to the manager's handler so completion is handled on the handler's thread.
 */
package com.ixdetec.bqmmsdk.download;

import android.os.Message;

import com.ixdetec.bqmmsdk.utils.DownloadItem;

class SaveTask implements Runnable {
	
	final DownloadHandler handler;
	final DownloadItem item;
	
	SaveTask(DownloadHandler handler,DownloadItem item){
		this.handler = handler;
		this.item = item;
	}

	@Override
	public void run() {
		PackageDownloadManager.saveEmojis(item.getEmoticonPackage(),
				PackageDownloadManager.appContext, item.getDefaultFlag());
		Message msg = new Message();
		msg.what = 1000021;
		msg.obj = item;
		handler.manager.handler.sendMessage(msg);
	}
	
	
}
