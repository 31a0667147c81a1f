/*
 * Gives callers one method per work-time or break-time operation. Each method creates a fresh
 * HashMap, hands it with its arguments to a task, and returns it holding "serviceStatus" and, for
 * reads, "serviceData". The DAOs come from one DaoFactory built in the constructor and sit in
 * package-private fields that the task classes read. Most writes go through runInTransaction;
 * saveWorkTime, loadUserWorkTime and listWorkTimes call the task's execute directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.database.BreakTimeDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.UserDao;
import com.dormevo.wnopos.database.WorkTimeDao;

import java.util.HashMap;
import java.util.Map;

/**
 * A task that throws leaves the caller with the exception rather than a map, since each map is
 * local to its method.
 */
public final class WorkTimeService {
    /**
     * Package-private so the task classes in this package can reach it; set once in the
     * constructor.
     */
    BreakTimeDao breakTimeDao;
    private DaoFactory daoFactory;
    UserDao userDao;
    WorkTimeDao workTimeDao;

    public WorkTimeService() {
        daoFactory = new DaoFactory();
        userDao = daoFactory.getUserDao();
        workTimeDao = daoFactory.getWorkTimeDao();
        breakTimeDao = daoFactory.getBreakTimeDao();
    }

    public final Map<String, Object> saveWorkTime(WorkTime worktime) {
        HashMap<String, Object> hashmap = new HashMap<>();
        DaoFactory daofactory = daoFactory;
        (new WorkTimeSaveTask(this, worktime, hashmap)).execute();
        return hashmap;
    }

    public final Map<String, Object> saveBreakTime(BreakTime breaktime, WorkTime worktime) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new BreakTimeSaveTask(this, breaktime, worktime, hashmap));
        return hashmap;
    }

    public final Map<String, Object> punchOut(WorkTime worktime) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new WorkTimeUpdateTask(this, worktime, hashmap));
        return hashmap;
    }

    /**
     * Parameters are endTime, breakTimeId, punchStatus and workTimeId, in that order.
     */
    public final Map<String, Object> updateBreakEnd(String s, long l, int i, long l1) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new WorkTimeQueryTask(this, s, l, i, l1, hashmap));
        return hashmap;
    }

    /**
     * Deletes the range and returns what a query over the same range then yields.
     */
    public final Map<String, Object> deleteWorkTimes(long l, String s, String s1) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new WorkTimeRangeQueryTask(this, l, s, s1, hashmap));
        return hashmap;
    }

    /**
     * l is the break time id to delete and l1 the user whose range is reloaded.
     */
    public final Map<String, Object> deleteBreakAndLoadWorkTimes(long l, long l1, String s, String s1) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new WorkTimeBreakRangeTask(this, l, l1, s, s1, hashmap));
        return hashmap;
    }

    /**
     * l is the work time id to delete and l1 the user whose range is reloaded.
     */
    public final Map<String, Object> deleteWorkTimeAndLoad(long l, long l1, String s, String s1) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new WorkTimeDeleteRangeTask(this, l, l1, s, s1, hashmap));
        return hashmap;
    }

    public final Map<String, Object> updateBreakAndLoad(BreakTime breaktime, long l, String s, String s1) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new BreakTimeRangeTask(this, breaktime, l, s, s1, hashmap));
        return hashmap;
    }

    public final Map<String, Object> updateWorkTimeAndLoad(WorkTime worktime, long l, String s, String s1) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new WorkTimeUpdateRangeTask(this, worktime, l, s, s1, hashmap));
        return hashmap;
    }

    /**
     * Returns status "3" when no user has the given account name.
     */
    public final Map<String, Object> loadUserWorkTime(String s) {
        HashMap<String, Object> hashmap = new HashMap<>();
        DaoFactory daofactory = daoFactory;
        (new UserWorkTimeTask(this, s, hashmap)).execute();
        return hashmap;
    }

    public final Map<String, Object> listWorkTimes(long l, String s, String s1) {
        HashMap<String, Object> hashmap = new HashMap<>();
        DaoFactory daofactory = daoFactory;
        (new WorkTimeListTask(this, l, s, s1, hashmap)).execute();
        return hashmap;
    }
}
