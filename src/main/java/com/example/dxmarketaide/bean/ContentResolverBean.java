/*
 * Immutable pair of a call's formatted start time and its duration string, built by
 * CallDurationUtilityClass from each call-log row it reads.
 */
package com.example.dxmarketaide.bean;

/**
 * 一条系统通话记录：时间（yyyy-MM-dd HH:mm:ss）与通话时长（秒）
 */
public class ContentResolverBean {
    private String date;
    private String duration;

    public ContentResolverBean(String date, String duration) {
        this.date = date;
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }
}
