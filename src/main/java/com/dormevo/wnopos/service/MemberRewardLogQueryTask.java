/*
 * Passes a reward-log query's date range, log type, order and sort strings unchanged to
 * rewardLogDao.queryLogs. It stores the answer as "serviceData" before status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberRewardLogQueryTask implements TransactionBody {
    final MemberRewardLogService service;
    final Map result;
    final String firstDate;
    final String lastDate;
    final String logType;
    final String order;
    final String sort;

    MemberRewardLogQueryTask(MemberRewardLogService service, Map map, String str, String str2, String str3, String str4, String str5) {
        this.service = service;
        this.result = map;
        this.firstDate = str;
        this.lastDate = str2;
        this.logType = str3;
        this.order = str4;
        this.sort = str5;
    }

    @Override
    public final void run() {
        // The five strings go in constructor order. Because all are strings, mixing them up would
        // compile but change the query.
        this.result.put("serviceData", this.service.rewardLogDao.queryLogs(this.firstDate, this.lastDate, this.logType, this.order, this.sort));
        this.result.put("serviceStatus", "1");
    }
}
