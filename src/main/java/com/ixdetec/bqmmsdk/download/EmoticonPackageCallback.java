/*
 * Receives the server reply for a package's emoticon list. On success it stores the list on the
 * item and starts the per-file downloads. On an error code or an exception it marks the item
 * failed, notifies observers and returns control to the manager so the next queued package can
 * run.
 */
package com.ixdetec.bqmmsdk.download;

import com.ixdetec.baseframe.utils.KJLoger;
import com.ixdetec.baseframe.utils.PreferenceUtils;
import com.ixdetec.bqmmsdk.utils.DownloadItem;
import com.ixdetec.bqmmsdk.utils.DownloadState;
import com.ixdetec.bqmmsdk.utils.PackageStateNotifier;
import com.ixdetec.sop.api.models.ApiResult;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.sop.api.service.ResultCallback;

import java.util.List;

class  EmoticonPackageCallback implements ResultCallback<EmoticonPackage>{
	
    final PackageDownloadManager manager;
    final  DownloadItem item;
    
    EmoticonPackageCallback( PackageDownloadManager manager, DownloadItem item){
        this.manager = manager;
        this.item = item;
    } 
    
    
    @Override
    public void onResult(ApiResult<EmoticonPackage> result) {
        if(result.getCode()==0) {
            List<Emoticon> emoticons = result.getData().getEmoticons();
            // DOWNLOADING must be set before the files start, because DownloadHandler ignores file
            // results for items in any other state.
            item.state = DownloadState.DOWNLOADING;
            item.getEmoticonPackage().setEmoticons(emoticons);
            manager.downloadPackageFiles(item);
        } else {
            KJLoger.debug("errorcode="+result.getCode()+" when getPackageEmoticion");
            // Same failure path as onError; the stored state returns to "nomal" so the package no
            // longer reads as downloading.
            PreferenceUtils.putString(manager.appContext,"package_downstate", item.getEmoticonPackage().getId(), "nomal");
            item.state = DownloadState.FAIL;
            PackageStateNotifier.getInstance().notifyState(item);
            manager.onTaskFinished(item);
        }
    }
    
    
    @Override
    public void onError(Throwable error) {
        KJLoger.debug("onError when getPackageEmoticion");
        PreferenceUtils.putString(manager.appContext,"package_downstate", item.getEmoticonPackage().getId(), "nomal");
        item.state = DownloadState.FAIL;
        PackageStateNotifier.getInstance().notifyState(item);
        manager.onTaskFinished(item);
    }
}
