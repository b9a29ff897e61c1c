/*
 * Mutable holder for an app id and a URL, filled through setters; HomeActivity keeps one in a
 * static field.
 */
package com.example.dxmarketaide.bean;

/**
 * 企微客服信息
 */
public class CustomerInfoBean {
    private String appid;
    private String url;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
