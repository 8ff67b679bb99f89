/*
 * Carries a result string, an info string, a list of InfoData entries and a picture path, with
 * plain getters and setters for each.
 */
package com.welnotra.cn.bean;

import java.util.List;

public class EnData {

    private String result;
	
    private String info;
    
    private List<InfoData> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<InfoData> getData() {
        return data;
    }

    public void setData(List<InfoData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "EnData{" +
                "result='" + result + '\'' +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Starts as an empty string rather than null, unlike the other fields, and toString leaves it
     * out of its output.
     */
    public String picPath = "";

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
