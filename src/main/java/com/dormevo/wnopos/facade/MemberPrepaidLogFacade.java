/*
 * Queries and records member prepaid log entries, choosing the server MemberPrepaidLogService or
 * the local one on each call from isEnableServer. Query strings and log objects pass through
 * unchanged, and the response map comes back as the chosen service gave it.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.service.MemberPrepaidLogService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class MemberPrepaidLogFacade {
    private com.dormevo.wnopos.service2.MemberPrepaidLogService remoteMemberPrepaidLog;
    private MemberPrepaidLogService localMemberPrepaidLog;
    private Context context;
    private AppPreferences settings;

    public MemberPrepaidLogFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(this.context);
        this.remoteMemberPrepaidLog = new com.dormevo.wnopos.service2.MemberPrepaidLogService(this.context);
        this.localMemberPrepaidLog = new MemberPrepaidLogService();
    }

    /**
     * The five strings keep the order startDate, endDate, memberKey, sortBy, sortDir;
     * fetchPrepaidLogs is used on the server and queryPrepaidLogs locally.
     */
    public final Map<String, Object> queryMemberPrepaidLogs(String startDate, String endDate, String memberKey, String sortBy, String sortDir) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberPrepaidLog.fetchPrepaidLogs(startDate, endDate, memberKey, sortBy, sortDir);
        } else {
            mapResponse = this.localMemberPrepaidLog.queryPrepaidLogs(startDate, endDate, memberKey, sortBy, sortDir);
        }
        return mapResponse;
    }

    /**
     * addPrepaidLog remotely, insertPrepaidLog locally.
     */
    public final Map<String, Object> saveMemberPrepaidLog(MemberPrepaidLog log) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberPrepaidLog.addPrepaidLog(log);
        } else {
            mapResponse = this.localMemberPrepaidLog.insertPrepaidLog(log);
        }
        return mapResponse;
    }
}
