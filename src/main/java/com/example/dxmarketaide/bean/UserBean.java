/*
 * Wraps a nested UserInfo that carries the call type, which the task screen reads to choose
 * between the single-call and double-call screens.
 */
package com.example.dxmarketaide.bean;

/**
 * 登录用户信息，登录时填充
 */
public class UserBean {
    /**
     * Created eagerly and never replaced, so getUserInfo never returns null and the call type can
     * be set at once.
     */
    private UserInfo userInfo = new UserInfo();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        // 0 单呼，其他为双呼
        private int callType;

        public int getCallType() {
            return callType;
        }

        public void setCallType(int callType) {
            this.callType = callType;
        }
    }
}
