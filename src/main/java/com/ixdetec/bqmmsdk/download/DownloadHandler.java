/*
 * Handles download results on the handler's thread. Per-file successes advance an item's progress,
 * and the last one starts a background save. Failures and finished saves mark the item, notify
 * observers and let the manager start the next queued package.
 */
package com.ixdetec.bqmmsdk.download;

import android.os.Handler;
import android.os.Message;

import com.ixdetec.baseframe.utils.PreferenceUtils;
import com.ixdetec.bqmmsdk.utils.DownloadItem;
import com.ixdetec.bqmmsdk.utils.DownloadState;
import com.ixdetec.bqmmsdk.utils.PackageStateNotifier;

class DownloadHandler extends Handler {
	
	final PackageDownloadManager manager;
	
	DownloadHandler(PackageDownloadManager manager){
		this.manager = manager;
	}
	
	// what: 7/8 = one file done, 9 = failed, 1000021 = package saved
	@Override
	public void handleMessage(Message msg) {
	    switch(msg.what){
	    case 7:
	    case 8:
	        
	        DownloadItem downloadItem = (DownloadItem)msg.obj;
	        DownloadState state = downloadItem.state;
	        // Counts only while the item is DOWNLOADING, which the emoticon fetch callback sets;
	        // messages for an item in any other state are ignored.
	        if(state.equals(DownloadState.DOWNLOADING)){
	            
	            downloadItem.setProgress(downloadItem.getProgress()+1);
	            
	            // Total is 1 + 2 × emoticons, so with 3 emoticons the seventh success saves the
	            // package; the save runs on a new thread and reports back with 1000021.
	            if(downloadItem.getProgress()==downloadItem.getTotal()){
	                
	                new Thread(new SaveTask(this,downloadItem)).start();
	                

	            }
	            else{
	                PackageStateNotifier.getInstance().notifyState(downloadItem);
	                
	            }
	           
	        }
	        break;
	    case 9:
	        
	        downloadItem = (DownloadItem)msg.obj;
	        // Resetting the stored state to "nomal" and calling onTaskFinished frees the package's
	        // slot so a queued item can start.
	        PreferenceUtils.putString(manager.appContext,"package_downstate", downloadItem
	        		.getEmoticonPackage().getId(), "nomal");
	        downloadItem.state = DownloadState.FAIL;
	        PackageStateNotifier.getInstance().notifyState(downloadItem);
	        manager.onTaskFinished(downloadItem);
	        break;

		case 1000021:
			
			downloadItem = (DownloadItem) msg.obj;
			PreferenceUtils.putString(manager.appContext,
					"package_downstate", downloadItem
							.getEmoticonPackage().getId(), "nomal");
			downloadItem.state = DownloadState.DONE;
			PackageStateNotifier.getInstance().notifyState(downloadItem);
			manager.sendPackageChangeBroadcast(1, downloadItem.getEmoticonPackage().getId(),PackageDownloadManager.parsePackage(downloadItem.getEmoticonPackage(),downloadItem.getDefaultFlag()));
			manager.onTaskFinished(downloadItem);
			break;
	    }
	}
}
