/*
 * Calls View.postOnAnimation, which needs API level 16, to run r on the next animation frame.
 */
package com.welnotra.cn.chatuidemo.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
