/*
 * Provides prepaid-log query and insert. Each call makes a new result map and runs its task
 * directly, and the tasks read prepaidLogDao from this service.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.MemberPrepaidLogDao;

import java.util.HashMap;
import java.util.Map;

public final class MemberPrepaidLogService {
    private DaoFactory facade = new DaoFactory();
    /**
     * This is fetched from facade during construction, so it must follow facade's declaration.
     */
    MemberPrepaidLogDao prepaidLogDao = this.facade.getMemberPrepaidLogDao();

    public final Map<String, Object> queryPrepaidLogs(String firstDate, String lastDate, String logType, String order, String sort) {
        Map<String, Object> result = new HashMap();
        new MemberPrepaidLogQueryTask(this, result, firstDate, lastDate, logType, order, sort).run();
        return result;
    }

    public final Map<String, Object> insertPrepaidLog(MemberPrepaidLog log) {
        Map<String, Object> result = new HashMap();
        new PrepaidLogSaveTask(this, log, result).run();
        return result;
    }
}
