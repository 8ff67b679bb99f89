/*
 * Fetches one URL into a file with a blocking HTTP GET, retrying a failed URL by recursion and
 * tracking attempts in a static table shared by every thread. Returns true only when the server
 * answered 200 and the whole body was written.
 */
package com.ixdetec.bqmmsdk.download;

import com.ixdetec.baseframe.utils.KJLoger;
import com.ixdetec.baseframe.utils.StringUtils;
import com.ixdetec.bqmmsdk.constant.SdkConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

public class FileDownloader {
  
    /**
     * Attempt counter per URL; an entry starts at 0, rises once per retry and is removed after a
     * successful copy.
     */
    private static Hashtable<String, Integer> retryCounts=new Hashtable<String, Integer>();
    public static boolean download(String url, File dir, String filename) {
        HttpURLConnection conn = null;
        InputStream input = null;
        if(!retryCounts.containsKey(url)){
            retryCounts.put(url, 0);
        }
        Boolean b = false;
        File file = new File(dir, filename);
        OutputStream output = null;
        try {
            // The URL is passed through StringUtils.decodestr before opening; the table keys keep
            // the undecoded form.
            String recStr =StringUtils.decodestr(url);
            conn = (HttpURLConnection)new URL(recStr).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            // A non-200 status throws nothing, so the check after the finally block retries it,
            // not the catch.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { 
                input = conn.getInputStream();
                output = new FileOutputStream(file);
                byte[] buffer = new byte[4 * 1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                retryCounts.remove(url);
                b = true;
            }
        } catch (Exception e) {
            KJLoger.debug("download fail --"+url);
            if(null!=retryCounts.get(url)){
                int count = retryCounts.get(url);
               
                // Retries while the count is below 2: a URL that keeps failing retries at 0 and 1,
                // and the third attempt returns false, giving three attempts in all.
                if(count<2){
                    KJLoger.debug(SdkConstants.LOG_TAG, "Re-download "+url+":"+count);
                    count++;
                    retryCounts.put(url, count);
                    return download(url, dir, filename);
                }
            }
            
        }
        finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
                if (conn != null) conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // After a success the entry is gone, so this only retries non-200 responses.
        if(null!=retryCounts.get(url)){
            int count = retryCounts.get(url);
           
            if(count<2){
                KJLoger.debug(SdkConstants.LOG_TAG, "Re-download "+url+":"+count);
                count++;
                retryCounts.put(url, count);
                return download(url, dir, filename);
            }
        }
        return b;
    }
    
}
