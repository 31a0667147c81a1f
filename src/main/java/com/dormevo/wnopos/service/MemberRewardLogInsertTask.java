/*
 * Inserts one reward log through rewardLogDao.insertLog and reports only status "1".
 * MemberRewardLogService.insertLog runs it directly, outside runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberRewardLogInsertTask implements TransactionBody {
    final MemberRewardLogService service;
    final MemberRewardLog log;
    final Map result;

    MemberRewardLogInsertTask(MemberRewardLogService service, MemberRewardLog memberRewardLog, Map map) {
        this.service = service;
        this.log = memberRewardLog;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.rewardLogDao.insertLog(this.log);
        // This is put after the insert returns, so a failing insert leaves no status.
        this.result.put("serviceStatus", "1");
    }
}
