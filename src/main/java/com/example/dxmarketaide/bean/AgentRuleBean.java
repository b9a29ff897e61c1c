/*
 * Plain holder for a reply's numeric status code and its data, which is kept as an unparsed string
 * and filled through setters.
 */
package com.example.dxmarketaide.bean;

/**
 * 接口返回：code 为 0 表示成功
 */
public class AgentRuleBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
