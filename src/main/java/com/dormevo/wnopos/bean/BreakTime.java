/*
 * Plain holder for one break in a work shift. The start and end times are kept as strings, and
 * workId links the break to its shift.
 */
package com.dormevo.wnopos.bean;

/**
 * A break inside a work shift; one rest_break_time row (id is its rowid, workId the shift).
 */
public class BreakTime {

    private long id;
    /**
     * Both times are plain strings; nothing here parses them or checks that the end comes after
     * the start.
     */
    private String endBreakTime;
    private String startBreakTime;
    private long workId;

    /**
     * Fields stay at 0 and null until their setters are called.
     */
    public BreakTime() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEndBreakTime() {
        return endBreakTime;
    }

    public void setEndBreakTime(String endBreakTime) {
        this.endBreakTime = endBreakTime;
    }

    public String getStartBreakTime() {
        return startBreakTime;
    }

    public void setStartBreakTime(String startBreakTime) {
        this.startBreakTime = startBreakTime;
    }

    public long getWorkId() {
        return workId;
    }

    public void setWorkId(long workId) {
        this.workId = workId;
    }

}
