/*
 * Inserts one gift log through the service's giftLogDao and puts only status "1" in the map.
 * insertGiftLog runs it directly, and no list is returned.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberGiftLog;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberGiftLogInsertTask implements TransactionBody {
    final MemberGiftLogService service;
    final MemberGiftLog log;
    final Map result;

    MemberGiftLogInsertTask(MemberGiftLogService service, MemberGiftLog memberGiftLog, Map map) {
        this.service = service;
        this.log = memberGiftLog;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.giftLogDao.insertLog(this.log);
        this.result.put("serviceStatus", "1");
    }
}
