/*
 * Runs one emoticon download, either a single image file or a package zip that is then unpacked,
 * into a cache folder named after the package id. The constructor fixes that folder. `configure`
 * and `setZipMode` choose what `run` fetches, so they must be called before the task executes.
 * Each path first clears the folder once it holds more than 20 MB. The result goes back through
 * the handler as code 8 on success or 9 on failure, with the item attached.
 */
package com.ixdetec.bqmmsdk.download;

import android.os.Handler;
import android.os.Message;

import com.ixdetec.baseframe.utils.KJLoger;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.ixdetec.bqmmsdk.utils.ChecksumUtils;
import com.ixdetec.bqmmsdk.utils.DownloadItem;
import com.ixdetec.bqmmsdk.utils.FileUtils;
import com.ixdetec.bqmmsdk.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class DownloadTask implements Runnable {  
	
	private DownloadItem item;
	private Handler handler;
	private String url;
	private File dir;
	private int kind;
	private String imageType;
	private String guid;
	private boolean zipMode;
	private int retryCount=0;
	
    public DownloadTask(DownloadItem downloadItem, Handler handler) {  
    	this.item = downloadItem;
    	this.handler = handler;
    	// The folder comes from the item's package id, so the item must already carry a package
    	// when the task is constructed.
    	this.dir = FileUtils.getCacheDir(BQMM.getInstance().getApplicationContext(), buildCachePath(item.getEmoticonPackage().getId()));
    }  
    
    /**
     * A kind of 0 selects the keyboard tab icon and ignores `imageType` and `guid`; any other kind
     * names the file from them.
     */
    public void configure(String url, int kind, String imageType, String guid) {
        this.url = url;
        this.kind = kind;
        this.imageType =imageType;
        this.guid = guid;
    }
    
    public void setZipMode(Boolean b) {
        this.zipMode = b;
    }
    
    private String buildCachePath(String key) {
        
        String cachePath = "mmemoji_cache" + File.separator +key;
        return cachePath;
    }
    
    private void downloadImage() {
        
        long folder_size = FileUtils.getFolderSize(dir);
        // The limit is 1024*1024*20 = 20,971,520 bytes; a folder over it is passed to
        // `deleteFolder` before the new file is written.
        if(folder_size>1024*1024*20){
            KJLoger.debug(dir+" size has exceed limit."+folder_size);
            FileUtils.deleteFolder(dir, false);
        }
        
        // For a nonzero kind, an `imageType` of "1" gives a PNG thumbnail and "2" a GIF image; any
        // other value leaves the name empty.
        String name="";
        if(0 == this.kind){
            name= "title_keyboard_icon.png";
        }else{
            if(this.imageType.equals("1")){
                name="THUMB_"+this.guid+".png";
            }
            else if(this.imageType.equals("2")){
                name="IMAGE_"+this.guid+".gif";
            }
        }
        
        
        Boolean b = FileDownloader.download(url,dir,name);  
        if(b){
            sendResult(this.item, 8);
        } else {
            sendResult(this.item, 9);
        }
        
    }
    
    private void downloadZip() {
       
        // The current time in the query string makes every request URL different, retries
        // included.
        String urlpath = "https://emoji-cdn.example/" +item.getEmoticonPackage().getId()+".zip?timestamp="+System.currentTimeMillis();
        
        long folder_size = FileUtils.getFolderSize(dir);
        if(folder_size>1024*1024*20){
            KJLoger.debug(dir+" size has exceed limit."+folder_size);
            FileUtils.deleteFolder(dir, false);
        }
        
        Boolean b = FileDownloader.download(urlpath,dir,item.getEmoticonPackage().getId()+".zip");  
        if(b){
            File file = new File(dir,item.getEmoticonPackage().getId()+".zip");
            String md5 =new String();
            ChecksumUtils checksumUtils =null;
            ZipUtils zu = null;
            try{
                checksumUtils = new ChecksumUtils();
                md5 = ChecksumUtils.getFileMd5(file);
            
                // The MD5 check runs only when the package carries a non-empty checksum; otherwise
                // the zip is unpacked unchecked.
                if( item.getEmoticonPackage().getMd5()!=null&&!item.getEmoticonPackage().getMd5().equals("")){
                    if(!item.getEmoticonPackage().getMd5().toString().equals(md5)){
                        
                        // `retryCount` is a field, so it persists across the recursive calls.
                        // Mismatches at counts 0, 1 and 2 each trigger a new download. A fourth
                        // mismatch, at count 3, reports failure, so at most four downloads happen.
                        if(retryCount<=2){
                           
                            retryCount++;
                            
                            file.delete();
                            b = false;
                            // The recursive call sends its own result, so returning here prevents
                            // a second message.
                            downloadZip();
                            return;
                        }else{
                           
                            file.delete();
                            b = false;
                            sendResult(this.item, 9);
                            return;
                        }
                    }
                    zu = new ZipUtils();
                    zu.unzip(file, dir.getAbsolutePath());
                    
                }else{
                    zu = new ZipUtils();
                    zu.unzip(file, dir.getAbsolutePath());
                }
                
            }catch(ZipException e ){
                
                KJLoger.debug("ZipException when Download Emoji");
                sendResult(this.item, 9);
                return;
                
            }catch(IOException e ){
                
                KJLoger.debug("IOException when Download Emoji");
                sendResult(this.item, 9);
                return;
            }
            
            sendResult(this.item, 8);
        } 
        else {
            sendResult(this.item, 9);
        }
    }
    
    // state: 8 = file downloaded, 9 = download failed
    private void sendResult(DownloadItem item, int state) {
        // The message is delivered on the handler's thread, so the receiver handles the result
        // there rather than on the download thread.
        Message msg = handler.obtainMessage();
        msg.what = state;
        msg.obj = item;
        handler.sendMessage(msg);
    }
  
    public void run() {  
        
        if(!this.zipMode){
            downloadImage();
        }else{
            downloadZip();
        }
        
    
    }  
  
}
