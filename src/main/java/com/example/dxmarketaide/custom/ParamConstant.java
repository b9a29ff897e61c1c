package com.example.dxmarketaide.custom;

import com.example.dxmarketaide.bean.UserBean;

/**
 * 全局常量与状态
 */
public class ParamConstant {
    // 服务器地址：本机上的服务端替身（stubs/server），测试可指向别处
    public static String BASE_URL = "http://localhost:8080";
    // 键盘拨号与通话状态监听共用的状态
    public static String CALL_OUT = "external";
    // 登录用户信息
    public static UserBean userBean = new UserBean();
}
