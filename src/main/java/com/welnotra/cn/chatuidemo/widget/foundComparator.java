package com.welnotra.cn.chatuidemo.widget;

import com.welnotra.cn.bean.foundData;

import java.util.Comparator;

public class foundComparator implements Comparator<foundData> {
    public int compare(foundData o1, foundData o2) {
        // "@" always sorts first and "#" always sorts last; every other value falls back to plain
        // string order. Two equal values compare as equal.
        if (o1.getStrcase().equals(o2.getStrcase())) {
            return 0;
        }
        if (o1.getStrcase().equals("@") || o2.getStrcase().equals("#")) {
            return -1;
        } else if (o1.getStrcase().equals("#") || o2.getStrcase().equals("@")) {
            return 1;
        } else {
            return o1.getStrcase().compareTo(o2.getStrcase());

        }
    }

}
