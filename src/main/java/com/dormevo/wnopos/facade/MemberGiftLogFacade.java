/*
 * Queries and records member gift log entries, choosing the server MemberGiftLogService or the
 * local one on each call from isEnableServer. The five query strings pass through in the same
 * order on both sides, so their formats must suit both services.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.MemberGiftLog;
import com.dormevo.wnopos.service.MemberGiftLogService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class MemberGiftLogFacade {
    private com.dormevo.wnopos.service2.MemberGiftLogService remoteMemberGiftLog;
    private MemberGiftLogService localMemberGiftLog;
    private Context context;
    private AppPreferences settings;

    public MemberGiftLogFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(this.context);
        this.remoteMemberGiftLog = new com.dormevo.wnopos.service2.MemberGiftLogService(this.context);
        this.localMemberGiftLog = new MemberGiftLogService();
    }

    /**
     * startDate, endDate, memberKey, sortBy and sortDir are forwarded without parsing or checks;
     * fetchGiftLogs serves server mode and queryGiftLogs local mode.
     */
    public final Map<String, Object> queryMemberGiftLogs(String startDate, String endDate, String memberKey, String sortBy, String sortDir) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberGiftLog.fetchGiftLogs(startDate, endDate, memberKey, sortBy, sortDir);
        } else {
            mapResponse = this.localMemberGiftLog.queryGiftLogs(startDate, endDate, memberKey, sortBy, sortDir);
        }
        return mapResponse;
    }

    /**
     * addGiftLog remotely, insertGiftLog locally, with the whole log object.
     */
    public final Map<String, Object> saveMemberGiftLog(MemberGiftLog memberGiftLog) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberGiftLog.addGiftLog(memberGiftLog);
        } else {
            mapResponse = this.localMemberGiftLog.insertGiftLog(memberGiftLog);
        }
        return mapResponse;
    }
}
