/*
 * Each of the five methods reads the server setting again on every call, so switching the setting
 * sends the next call to the other backend without rebuilding the facade. Both backends are built
 * once in the constructor and kept for the life of the facade. Arguments go through untouched, and
 * each method returns whatever map the chosen backend produced.
 */
package com.dormevo.wnopos.service;

import android.content.Context;

import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.service2.TimeClockService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The punch clock of the login screen: sends punch in, breaks and punch out to the remote time
 * clock service when the server setting is on, otherwise to the local work time service.
 */
public final class WorkTimeFacade {
    /**
     * This preference reader is queried at every call, and its value is never cached here.
     */
    private AppPreferences settings;
    private Context context;
    private TimeClockService timeClockCrossService;
    /**
     * It is built without the context, unlike the remote client.
     */
    private WorkTimeService workTimeService;

    public WorkTimeFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.timeClockCrossService = new TimeClockService(context);
        this.workTimeService = new WorkTimeService();
    }

    /**
     * The open work time of the user with this PIN ("serviceData" a WorkTime).
     */
    public Map<String, Object> findWorkTime(String password) {
        // This empty map is replaced in both branches, so callers always receive the backend's own
        // map.
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.fetchWorkingTime(password);
        } else {
            result = workTimeService.loadUserWorkTime(password);
        }
        return result;
    }

    public Map<String, Object> punchIn(WorkTime workTime) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.punchIn(workTime);
        } else {
            result = workTimeService.saveWorkTime(workTime);
        }
        return result;
    }

    public Map<String, Object> startBreak(BreakTime breakTime, WorkTime workTime) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.startBreak(breakTime, workTime);
        } else {
            result = workTimeService.saveBreakTime(breakTime, workTime);
        }
        return result;
    }

    /**
     * It takes the end time as a string and the records by id, and passes them in the same order
     * to either backend.
     */
    public Map<String, Object> endBreak(String endDateTime, long breakTimeId, int punchStatus, long workTimeId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.endBreak(endDateTime, breakTimeId, punchStatus, workTimeId);
        } else {
            result = workTimeService.updateBreakEnd(endDateTime, breakTimeId, punchStatus, workTimeId);
        }
        return result;
    }

    /**
     * Both backends get the same WorkTime object, and neither branch copies it first.
     */
    public Map<String, Object> punchOut(WorkTime workTime) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = timeClockCrossService.punchOut(workTime);
        } else {
            result = workTimeService.punchOut(workTime);
        }
        return result;
    }
}
