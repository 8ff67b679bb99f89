/*
 * Schedules emoticon package downloads. Each request records a "downloading" state, then starts at
 * once while fewer than two packages are registered, or waits in a FIFO queue. A package starts
 * either by fetching its emoticon list and then downloading every icon, thumbnail and image as
 * separate tasks on a ten-thread pool, or as a single zip-mode task. DownloadHandler counts
 * finished files and broadcasts a package once it is saved. Each success or failure calls
 * onTaskFinished, which frees the slot and starts the next queued item.
 */
package com.ixdetec.bqmmsdk.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.ixdetec.baseframe.utils.EmojiPathHelper;
import com.ixdetec.baseframe.utils.PreferenceUtils;
import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.sdk.ApiProvider;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.sdk.EmojiDatabase;
import com.ixdetec.bqmmsdk.utils.DownloadItem;
import com.ixdetec.bqmmsdk.utils.EmojiPackageParser;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;
import com.ixdetec.sop.api.models.open.modelinfos.EmoticonPackage;
import com.ixdetec.sop.api.service.emoticon.EmoticonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

@SuppressLint("NewApi")
public class PackageDownloadManager {

    protected static final  int ENQUEUE = 1;
    
    protected static final int DOWNLOAD = 4;
    
    private static PackageDownloadManager sInstance;
	private static ExecutorService threadPoolExecutor;
    /**
     * Packages in progress, keyed by package id; only fetchAndRegister adds entries, so only items
     * that went through the fetch count toward the limit of two.
     */
    private HashMap<String, DownloadItem> mMap = new HashMap<String, DownloadItem>();
    /**
     * Items waiting for a free slot, taken in arrival order by onTaskFinished.
     */
    private LinkedBlockingDeque<DownloadItem> linkedBlockingDeque = new LinkedBlockingDeque<DownloadItem>();
    /**
     * Application context from BQMM, set on the first getInstance call and read by the handler,
     * parser and save code.
     */
    static Context appContext;
    
    @SuppressLint("HandlerLeak")
    Handler handler = new DownloadHandler(this);

    public static synchronized PackageDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new PackageDownloadManager();
			// The pool and context are created together with the instance, so static code that
			// uses them needs getInstance to have been called first.
			threadPoolExecutor = Executors.newFixedThreadPool(10);
			appContext = BQMM.getInstance().getApplicationContext();
        }
        return sInstance;
    }

	private LocalBroadcastManager broadcastManager;

    public void handleRequest(int requestType, DownloadItem downloadItem) {
        switch (requestType) {
        
            case ENQUEUE:{
                PreferenceUtils.putString(BQMM.getInstance()
                        .getApplicationContext(),
                        "package_downstate", downloadItem
                                .getEmoticonPackage().getId(),
                        "downloading");
            
                // With two or more registered packages the item waits; onTaskFinished starts it
                // later.
                if (mMap.size()>=2) {
                    linkedBlockingDeque.offer(downloadItem); 
                } else if (downloadItem.getEmoticonPackage().getEmoticons()==null||downloadItem.getEmoticonPackage().getEmoticons().isEmpty()){
                    fetchAndRegister(downloadItem);
                } else {
                    downloadPackageFiles(downloadItem);
                }
                break;
            }
            
            case DOWNLOAD:{
                PreferenceUtils.putString(BQMM.getInstance()
                        .getApplicationContext(),
                        "package_downstate", downloadItem
                                .getEmoticonPackage().getId(),
                        "downloading");
                if (mMap.size()>=2) {
                    linkedBlockingDeque.offer(downloadItem); 
                } else {
                    startTask(downloadItem);
                }
                break;
            }
            
            default:
                break;
        }
    }
    
    private void startTask(DownloadItem downloadItem) {
        // One task with zip mode on and no per-file configure call, unlike downloadPackageFiles.
        DownloadTask task = new DownloadTask(downloadItem, handler);
        task.setZipMode(true);
        threadPoolExecutor.execute(task);
    }
    
    private void fetchAndRegister(DownloadItem downloadItem) {
        fetchPackageInfo(downloadItem);
        mMap.put(downloadItem.getEmoticonPackage().getId(), downloadItem);
    }

    
    /**
     * Must be called once per finished package; queued items restart here through the fetch or
     * file path, never through startTask, even if they arrived as DOWNLOAD requests.
     */
    final void onTaskFinished(DownloadItem downloadItem){
        if (mMap.size() > 0) {
            if (mMap.containsKey(downloadItem.getEmoticonPackage().getId())) {
                mMap.remove(downloadItem.getEmoticonPackage().getId());
            }
        }
        downloadItem = linkedBlockingDeque.poll();
        if (downloadItem!=null) {
            if (downloadItem.getEmoticonPackage().getEmoticons()==null||downloadItem.getEmoticonPackage().getEmoticons().isEmpty()){
                fetchAndRegister(downloadItem);
            } else {
                downloadPackageFiles(downloadItem);
            }
        }
    }
    
    final void downloadPackageFiles(DownloadItem downloadItem){
        
        List<Emoticon> emoticons = downloadItem.getEmoticonPackage().getEmoticons();
        EmoticonPackage emoticonPackage = downloadItem.getEmoticonPackage();
        downloadItem.setProgress(0);
        // The total equals the number of tasks created below, so DownloadHandler reaches it only
        // after every file has reported success; for 3 emoticons it is 7.
        downloadItem.setTotal(1 + 2 * emoticons.size());
        downloadItem.setDownloadType("1");
        List<HashMap<String, String>> mDownloadList = new ArrayList<HashMap<String, String>>();
        // Index 0 is the package icon (type 0), 1..n are the thumbnails (type 1) and n+1..2n are
        // the full images (type 2); with n = 3, index 5 takes the image of emoticon 5 - 1 - 3 = 1.
        for (int i = 0; i < 1 + 2 * emoticons.size(); i++) {
            HashMap<String, String> emoMap = new HashMap<String, String>();
            if (i == 0) {
                emoMap.put("url", emoticonPackage.getIconUrl());
                emoMap.put("guid", "");
                emoMap.put("type", "0");
            } else if (i > 0 && i <= emoticons.size()) {
                String emoUrl = emoticons.get(i - 1).getThumbUrl();
                emoMap.put("url", emoUrl);
                emoMap.put("guid", emoticons.get(i - 1).getGuid());
                emoMap.put("type", "1");
            } else {
                String emoUrl = emoticons.get(i - 1 - emoticons.size()).getImageUrl();
                emoMap.put("url", emoUrl);
                emoMap.put("guid", emoticons.get(i - 1 - emoticons.size()).getGuid());
                emoMap.put("type", "2");
            }
            mDownloadList.add(emoMap);
        }
        for (int i = 0; i < mDownloadList.size(); i++) {
            String urlStr = mDownloadList.get(i).get("url");
            String type = mDownloadList.get(i).get("type");
            String guid = mDownloadList.get(i).get("guid");
            // Each file gets its own task carrying its index, type and guid, and all tasks share
            // the item and handler.
            DownloadTask task = new DownloadTask(downloadItem, handler);
            task.configure(urlStr, i, type, guid);
            task.setZipMode(false);
            threadPoolExecutor.execute(task);
        }
    }

    /**
     * Sends a local broadcast with action "notification_package" carrying the package id and the
     * parsed package; the action extra is always the add action.
     */
    protected void  sendPackageChangeBroadcast(int type,String key,EmojiPackage emojiPackage){
		broadcastManager = LocalBroadcastManager.getInstance(appContext);
		Intent in = new Intent("notification_package");
		in.putExtra("notification_package", "1");
		in.putExtra("packagechange_action", "packagechange_action_add");
		in.putExtra("packagechange_content", key);
		in.putExtra("packagechange_package", emojiPackage);
		broadcastManager.sendBroadcast(in);
    }

	static EmojiPackage parsePackage(EmoticonPackage p,String type) {
		EmojiPackage mPackage = new EmojiPackage();
		mPackage = EmojiPackageParser.parse(appContext, p, type,true);
		return mPackage;
	}
	
	/**
	 * Writes the package row, then one Emoji row per emoticon with its code, text, URLs and local
	 * paths; called from SaveTask's thread.
	 */
	static void saveEmojis(EmoticonPackage p,Context cxt,String type){
		EmojiDatabase emojiDatabase = new EmojiDatabase(cxt);
		emojiDatabase.insertPackage(parsePackage(p, type));
		for(int i = 0;i<p.getEmoticons().size();i++){
			Emoji emoji = new Emoji();
			Emoticon e = p.getEmoticons().get(i);
			emoji.setEmoCode(e.getCode());
			emoji.setEmoText(e.getText());
			emoji.setGuid(e.getGuid());
			emoji.setMainImage(e.getImageUrl());
			emoji.setThumbail(e.getThumbUrl());
			emoji.setPackageId(p.getId());
			// Path kind 1 is used for the thumbnail and 2 for the full image.
			emoji.setPathofThumb(EmojiPathHelper.getEmojiPath(cxt,p.getId(),e.getGuid(),1));
			emoji.setPathofImage(EmojiPathHelper.getEmojiPath(cxt,p.getId(),e.getGuid(),2));
			emoji.setIsDefaultEmoji(type);
			emoji.setIsEmoji(p.getIsEmoji());
			emojiDatabase.insertEmoji(emoji);
		}
	}
    
    
    private void fetchPackageInfo(DownloadItem downloadItem){
        EmoticonService packageService = (EmoticonService) ApiProvider
                .getInstance().getService(EmoticonService.class.getName());
        // The reply arrives in EmoticonPackageCallback, which either continues with
        // downloadPackageFiles or reports failure.
        packageService.getPackageEmoticons(downloadItem.getEmoticonPackage().getId(), ApiProvider
                .getAppId(), ApiProvider.getAppToken(), ApiProvider
                .getUserId(), new  EmoticonPackageCallback(this, downloadItem));
    }
    
}
