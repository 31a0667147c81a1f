/*
 * Builds sales reports for the chosen statuses, report types and date range. They are either
 * fetched from the server or generated locally, per the server-enabled preference. Both paths also
 * receive the inventory-management setting, read fresh on each call.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.service.ReportService;
import com.dormevo.wnopos.service2.ReportListClient;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class ReportFilterFacade {
    private AppPreferences settings;
    private ReportListClient reportCrossService;
    private ReportService reportService;

    public ReportFilterFacade(Context context) {
        this.settings = new AppPreferences(context);
        this.reportCrossService = new ReportListClient(context);
        this.reportService = new ReportService();
    }

    /**
     * The status array and type map are passed to the backend as the same objects, unchanged.
     */
    public Map<String, Object> loadFilteredReport(boolean[] status, Map<Integer, String[]> reportType, String startDate, String endDate) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reportCrossService.fetchReport(status, reportType, startDate, endDate, settings.isUseInventoryManage());
        } else {
            result = reportService.generateReports(status, reportType, startDate, endDate, settings.isUseInventoryManage());
        }
        return result;

    }

}
