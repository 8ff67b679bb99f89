/*
 * Plain data holder for one video; its public fields are set and read directly, with no checks.
 */
package com.welnotra.cn.chatuidemo.domain;

public class VideoEntity {

    /** 媒体库中的ID. */
    public int ID;

    /** 标题. */
    public String title;

    /** 时长. */
    public int duration;

    /** SD卡中的文件路经. */
    public String filePath;

    /** 文件大小. */
    public int size;

}
