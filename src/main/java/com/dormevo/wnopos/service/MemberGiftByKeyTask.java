/*
 * Deletes the gift with the given id, then puts the full gift list, read afterwards, and status
 * "1" into the map. deleteGift in MemberGiftService runs it directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberGiftByKeyTask implements TransactionBody {
    final MemberGiftService service;
    final int giftId;
    final Map result;

    MemberGiftByKeyTask(MemberGiftService service, int i, Map map) {
        this.service = service;
        this.giftId = i;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.giftDao.deleteGift(this.giftId);
        this.result.put("serviceData", this.service.giftDao.getAllGifts());
        this.result.put("serviceStatus", "1");
    }
}
