/*
 * Single entry point for package downloads: enqueue and download pass the item to the
 * PackageDownloadManager singleton with its ENQUEUE or DOWNLOAD code. Observers are registered on
 * PackageStateNotifier, which is told of progress, failure and completion.
 */
package com.ixdetec.bqmmsdk.download;

import com.ixdetec.bqmmsdk.utils.DownloadItem;
import com.ixdetec.bqmmsdk.utils.PackageStateNotifier;
import com.ixdetec.bqmmsdk.utils.PackageStateObserver;

public class DownloadFacade {

    private static DownloadFacade sInstance;

    public static synchronized DownloadFacade getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadFacade();
        }
        return sInstance;
    }

    /**
     * Downloads each file of the package separately, first fetching its emoticon list when the
     * item has none.
     */
    public void enqueue(DownloadItem downloadItem) {
        dispatch(PackageDownloadManager.ENQUEUE, downloadItem);
    }
    
    public void download(DownloadItem downloadItem) {
        dispatch(PackageDownloadManager.DOWNLOAD, downloadItem);
    }

    private void dispatch(int requestType, DownloadItem downloadItem) {
    	PackageDownloadManager.getInstance().handleRequest(requestType, downloadItem);
    }

    public void addObserver2(PackageStateObserver o) {
    	PackageStateNotifier.getInstance().addObserver(o);
    }

    public void removeObserver(PackageStateObserver o) {
    	PackageStateNotifier.getInstance().deleteObserver(o);
    }
}
