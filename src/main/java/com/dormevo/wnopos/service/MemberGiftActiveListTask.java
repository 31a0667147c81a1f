/*
 * Lists gifts filtered by their enabled flag. The constructor fixes status at true, so only the
 * enabled-equals-true query is ever made.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberGiftActiveListTask implements TransactionBody {
    final MemberGiftService service;
    final Map result;
    final boolean status;

    MemberGiftActiveListTask(MemberGiftService service, Map map) {
        this.service = service;
        this.result = map;
        this.status = true;
    }

    @Override
    public final void run() {
        this.result.put("serviceData", this.service.giftDao.getGiftsByEnabled(this.status));
        this.result.put("serviceStatus", "1");
    }
}
