/*
 * Inserts one member prepaid log through the service's prepaidLogDao and reports status "1"; it
 * returns no data.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class PrepaidLogSaveTask implements TransactionBody {
    final MemberPrepaidLogService service;
    final MemberPrepaidLog log;
    final Map result;

    PrepaidLogSaveTask(MemberPrepaidLogService service, MemberPrepaidLog log, Map result) {
        this.service = service;
        this.log = log;
        this.result = result;
    }

    @Override
    public final void execute() {
        // Status is set only after insertLog returns, so a throw leaves the result without
        // "serviceStatus".
        service.prepaidLogDao.insertLog(this.log);
        this.result.put("serviceStatus", "1");
    }
}
