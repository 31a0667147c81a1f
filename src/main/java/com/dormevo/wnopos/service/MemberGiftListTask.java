/*
 * Puts every gift from getAllGifts under "serviceData", then status "1". listGifts runs it
 * directly on the calling thread.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberGiftListTask implements TransactionBody {
    final MemberGiftService service;
    final Map result;

    MemberGiftListTask(MemberGiftService service, Map map) {
        this.service = service;
        this.result = map;
    }

    @Override
    public final void run() {
        this.result.put("serviceData", this.service.giftDao.getAllGifts());
        this.result.put("serviceStatus", "1");
    }
}
