/*
 * Holds one shift of a user as a mutable bean: the punch-in and punch-out times, a status code,
 * the user's id and name, and the breaks taken during it.
 */
package com.dormevo.wnopos.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A work shift of a user with its breaks (rest_work_time; id is its rowid).
 */
public class WorkTime {

    private long id;
    /**
     * Starts as an empty list, so a new shift can take breaks through getBreakTimeList().add
     * without a null check. setBreakTimeList swaps in the caller's list as given.
     */
    private List<BreakTime> breakTimeList = new ArrayList<BreakTime>();
    /**
     * Kept as text, the form rest_work_time stores and compares the times in.
     */
    private String punchIn;
    private String punchOut;
    private int punchStatus;
    /**
     * A long, so it can hold any rest_user id, which is a rowid.
     */
    private long userId;
    private String userName;

    public WorkTime() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<BreakTime> getBreakTimeList() {
        return breakTimeList;
    }

    public void setBreakTimeList(List<BreakTime> breakTimeList) {
        this.breakTimeList = breakTimeList;
    }

    public String getPunchIn() {
        return punchIn;
    }

    public void setPunchIn(String punchIn) {
        this.punchIn = punchIn;
    }

    public String getPunchOut() {
        return punchOut;
    }

    public void setPunchOut(String punchOut) {
        this.punchOut = punchOut;
    }

    public int getPunchStatus() {
        return punchStatus;
    }

    public void setPunchStatus(int punchStatus) {
        this.punchStatus = punchStatus;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
