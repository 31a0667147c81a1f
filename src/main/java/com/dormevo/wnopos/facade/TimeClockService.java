/*
 * Serves the time clock list screen by forwarding each read, delete and save to either the remote
 * time clock service or the local work time service. The server setting is checked on every call.
 * Every work-time method passes the user id and the from and to bounds along with its own
 * argument. That lets the chosen back end answer with the refreshed list for that user and range
 * in the same call, so the screen needs no second load.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.service.UserManager;
import com.dormevo.wnopos.service.WorkTimeService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes the time clock list screen's calls to the remote time clock service when the server
 * setting is on, otherwise to the local work time service. Every call answers with the work
 * times of the user between the two date-times.
 */
public final class TimeClockService {
    private AppPreferences settings;
    private Context context;
    /**
     * This is written fully qualified because this facade has the same simple name,
     * TimeClockService, as the remote service it wraps.
     */
    private com.dormevo.wnopos.service2.TimeClockService timeClockCrossService;
    private WorkTimeService workTimeService;
    private UserManager userService;

    public TimeClockService(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.timeClockCrossService = new com.dormevo.wnopos.service2.TimeClockService(context);
        this.workTimeService = new WorkTimeService();
        this.userService = new UserManager();
    }

    /**
     * Reads the user's work times between from and to. The strings are passed through untouched,
     * so their format must be what the chosen back end expects.
     */
    public Map<String, Object> loadWorkTimes(long userId, String from, String to) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.fetchWorkTime(userId, from, to);
        } else {
            result = workTimeService.listWorkTimes(userId, from, to);
        }
        return result;
    }

    /**
     * Removes all of the user's work times in the from-to range at once, unlike deleteWorkTime,
     * which removes one by id.
     */
    public Map<String, Object> deleteWorkTimes(long userId, String from, String to) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.deleteAll(userId, from, to);
        } else {
            result = workTimeService.deleteWorkTimes(userId, from, to);
        }
        return result;
    }

    public Map<String, Object> deleteWorkTime(long workTimeId, long userId, String from, String to) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.deleteWork(workTimeId, userId, from, to);
        } else {
            result = workTimeService.deleteWorkTimeAndLoad(workTimeId, userId, from, to);
        }
        return result;
    }

    /**
     * Removes one break by its id, then answers with the user's work times in the range rather
     * than with the breaks alone.
     */
    public Map<String, Object> deleteBreakTime(long breakTimeId, long userId, String from, String to) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.deleteBreak(breakTimeId, userId, from, to);
        } else {
            result = workTimeService.deleteBreakAndLoadWorkTimes(breakTimeId, userId, from, to);
        }
        return result;
    }

    /**
     * Stores a changed work time. The remote side calls this updateWork and the local side
     * updateWorkTimeAndLoad, so a new WorkTime field has to be handled in both.
     */
    public Map<String, Object> saveWorkTime(WorkTime workTime, long userId, String from, String to) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.updateWork(workTime, userId, from, to);
        } else {
            result = workTimeService.updateWorkTimeAndLoad(workTime, userId, from, to);
        }
        return result;
    }

    public Map<String, Object> saveBreakTime(BreakTime breakTime, long userId, String from, String to) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.updateBreak(breakTime, userId, from, to);
        } else {
            result = workTimeService.updateBreakAndLoad(breakTime, userId, from, to);
        }
        return result;
    }

    /**
     * Always reads the local users, which the data sync fills in server mode.
     */
    public List<User> getUserList() {
        return userService.loadUsers();
    }
}
