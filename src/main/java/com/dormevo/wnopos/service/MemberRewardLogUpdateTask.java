/*
 * Wraps one reward log for the single combined DAO call insertLogAndUpdateCustomerPoint, so the
 * whole write happens in one method call inside the transaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

/**
 * Run by redeemLog through runInTransaction. It reports status "1" only, with no "serviceData".
 */
final class MemberRewardLogUpdateTask implements TransactionBody {
    final MemberRewardLogService service;
    final MemberRewardLog log;
    final Map result;

    MemberRewardLogUpdateTask(MemberRewardLogService service, MemberRewardLog memberRewardLog, Map map) {
        this.service = service;
        this.log = memberRewardLog;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.rewardLogDao.insertLogAndUpdateCustomerPoint(this.log);
        // If the DAO call throws, run ends before this put, so status is only recorded once the
        // combined write has returned.
        this.result.put("serviceStatus", "1");
    }
}
