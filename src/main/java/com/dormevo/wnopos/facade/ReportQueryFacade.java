/*
 * Runs the member consumption report query against the server MemberConsumptionService or the
 * local AccountQueryService, chosen per call by isEnableServer.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.service.AccountQueryService;
import com.dormevo.wnopos.service2.MemberConsumptionService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class ReportQueryFacade {
    private MemberConsumptionService remoteReportQuery;
    private AccountQueryService localReportQuery;
    private Context context;
    private AppPreferences settings;

    public ReportQueryFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(this.context);
        this.remoteReportQuery = new MemberConsumptionService(this.context);
        this.localReportQuery = new AccountQueryService();
    }

    /**
     * All five strings go through in order: tenantId, employeeId, query, sortKey, sortDir. The
     * remote side calls fetchConsumptions and the local side calls query, and the result map is
     * returned as is.
     */
    public final Map<String, Object> queryReport(String tenantId, String employeeId, String query, String sortKey, String sortDir) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteReportQuery.fetchConsumptions(tenantId, employeeId, query, sortKey, sortDir);
        } else {
            mapResponse = this.localReportQuery.query(tenantId, employeeId, query, sortKey, sortDir);
        }
        return mapResponse;
    }
}
