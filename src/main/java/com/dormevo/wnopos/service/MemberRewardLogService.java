/*
 * Serves reward-log query, plain insert and redeem, each returning a new result map. Query and
 * insert run their tasks directly. Redeem alone hands its task to runInTransaction on facade, and
 * that task's DAO call is insertLogAndUpdateCustomerPoint.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.MemberRewardLogDao;

import java.util.HashMap;
import java.util.Map;

public final class MemberRewardLogService {
    private DaoFactory facade = new DaoFactory();
    /**
     * This depends on facade already being set, which the declaration order guarantees.
     */
    MemberRewardLogDao rewardLogDao = this.facade.getMemberRewardLogDao();

    public final Map<String, Object> queryLogs(String firstDate, String lastDate, String logType, String order, String sort) {
        Map<String, Object> result = new HashMap();
        new MemberRewardLogQueryTask(this, result, firstDate, lastDate, logType, order, sort).run();
        return result;
    }

    public final Map<String, Object> insertLog(MemberRewardLog log) {
        Map<String, Object> result = new HashMap();
        new MemberRewardLogInsertTask(this, log, result).run();
        return result;
    }

    public final Map<String, Object> redeemLog(MemberRewardLog log) {
        Map<String, Object> result = new HashMap();
        this.facade.runInTransaction(new MemberRewardLogUpdateTask(this, log, result));
        return result;
    }
}
