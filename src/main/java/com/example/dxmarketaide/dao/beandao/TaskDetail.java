/*
 * Holds one task_detail row without its own id; TaskDetailDao sets the values once through the
 * constructor, and there are no accessors.
 */
package com.example.dxmarketaide.dao.beandao;

/**
 * 任务中的一个号码；isCalled、isCollect 为“是”/“否”
 */
public class TaskDetail {
    private int taskId;
    private String phone;
    private String isCalled;
    private String isCollect;

    public TaskDetail(int taskId, String phone, String isCalled, String isCollect) {
        this.taskId = taskId;
        this.phone = phone;
        this.isCalled = isCalled;
        this.isCollect = isCollect;
    }
}
