/*
 * Observable whose showDialog marks itself changed, then hands the Context to observers.
 */
package com.welnotra.cn.serivce;

import android.content.Context;

import java.util.Observable;

public class MyObservable extends Observable {
    public void showDialog(Context context) {
        setChanged();
        notifyObservers(context);
    }
}
