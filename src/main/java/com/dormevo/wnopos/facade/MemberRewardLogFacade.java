/*
 * Queries, records and redeems member reward log entries through the server MemberRewardLogService
 * or the local one, picked by isEnableServer at each call. Every method forwards its arguments
 * unchanged and returns the chosen service's response map.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.service.MemberRewardLogService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class MemberRewardLogFacade {
    private com.dormevo.wnopos.service2.MemberRewardLogService remoteMemberRewardLog;
    private MemberRewardLogService localMemberRewardLog;
    private Context context;
    private AppPreferences settings;

    public MemberRewardLogFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(this.context);
        this.remoteMemberRewardLog = new com.dormevo.wnopos.service2.MemberRewardLogService(this.context);
        this.localMemberRewardLog = new MemberRewardLogService();
    }

    /**
     * The five strings go in the same order to fetchRewardLogs on the server and queryLogs
     * locally, with no parsing or checks here.
     */
    public final Map<String, Object> queryMemberRewardLogs(String startDate, String endDate, String memberKey, String sortBy, String sortDir) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberRewardLog.fetchRewardLogs(startDate, endDate, memberKey, sortBy, sortDir);
        } else {
            mapResponse = this.localMemberRewardLog.queryLogs(startDate, endDate, memberKey, sortBy, sortDir);
        }
        return mapResponse;
    }

    /**
     * addRewardLog remotely, insertLog locally.
     */
    public final Map<String, Object> saveMemberRewardLog(MemberRewardLog log) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberRewardLog.addRewardLog(log);
        } else {
            mapResponse = this.localMemberRewardLog.insertLog(log);
        }
        return mapResponse;
    }

    /**
     * The log goes to redeemRewardLog on the server and to redeemLog locally.
     */
    public final Map<String, Object> redeemMemberRewardLog(MemberRewardLog log) {
        // Redeeming takes the same MemberRewardLog type as saving, so callers build the same kind
        // of object for both operations.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberRewardLog.redeemRewardLog(log);
        } else {
            mapResponse = this.localMemberRewardLog.redeemLog(log);
        }
        return mapResponse;
    }
}
