/*
 * Holds one pending call record as stored in the upload table: a name, phone, call length, last
 * call time, a called flag and a session id. UploadDao writes every field except the id and writes
 * the generated id back after insert. It also rebuilds these objects by position from the table's
 * seven columns.
 */
package com.example.dxmarketaide.dao.beandao;

/**
 * 待上传的通话记录
 */
public class Upload {
    private int id;
    private String name;
    private String phone;
    private String calledLong;
    private String lastCallTime;
    private String isCalled;
    private String sessionId;

    public Upload(String name, String phone, String calledLong, String lastCallTime, String isCalled, String isCollect,
                  String isMsg, String isWechat, String mark, String taskId, int callCount, int sortNum,
                  int taskDetailId, String callState, String source, String isTemporary) {
        // Keeps name, phone, calledLong, lastCallTime and isCalled, starting with id 0 and a null
        // session id; the id becomes real once UploadDao.insert stores the row.
        this(0, name, phone, calledLong, lastCallTime, isCalled, null);
    }

    /**
     * Parameter order matches the upload table's columns id through sessionId, which UploadDao's
     * row mapper relies on.
     */
    public Upload(int id, String name, String phone, String calledLong, String lastCallTime, String isCalled, String sessionId) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.calledLong = calledLong;
        this.lastCallTime = lastCallTime;
        this.isCalled = isCalled;
        this.sessionId = sessionId;
    }

    public int getId() {
        return id;
    }

    /**
     * Set by UploadDao.insert to the new row id, or to -1 when the insert fails.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCalledLong() {
        return calledLong;
    }

    public void setCalledLong(String calledLong) {
        this.calledLong = calledLong;
    }

    public String getLastCallTime() {
        return lastCallTime;
    }

    public void setLastCallTime(String lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public String getIsCalled() {
        return isCalled;
    }

    public void setIsCalled(String isCalled) {
        this.isCalled = isCalled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
