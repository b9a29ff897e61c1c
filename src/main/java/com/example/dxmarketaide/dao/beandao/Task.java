/*
 * Immutable row of the local task table, built by position by TaskDao from columns id, taskName,
 * time, graySize, calledNum, mission and taskCompanyType. userId and the archive flag stay in the
 * table and are not carried here.
 */
package com.example.dxmarketaide.dao.beandao;

// 任务：有 mission 时 taskCompanyType 为“否”是平，否则按劳
public class Task {
    private int id;
    private String taskName;
    private String time;
    private int graySize;
    private int calledNum;
    private String mission;
    private String taskCompanyType;

    /**
     * Argument order follows the table's column order with userId skipped; swapping two parameters
     * of the same type still compiles but puts values in the wrong fields.
     */
    public Task(int id, String taskName, String time, int graySize, int calledNum, String mission,
                String taskCompanyType) {
        this.id = id;
        this.taskName = taskName;
        this.time = time;
        this.graySize = graySize;
        this.calledNum = calledNum;
        this.mission = mission;
        this.taskCompanyType = taskCompanyType;
    }

    public int getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTime() {
        return time;
    }

    public int getGraySize() {
        return graySize;
    }

    public int getCalledNum() {
        return calledNum;
    }

    public String getMission() {
        return mission;
    }

    public String getTaskCompanyType() {
        return taskCompanyType;
    }
}
