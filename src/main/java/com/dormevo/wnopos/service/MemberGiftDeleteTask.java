/*
 * Inserts the given gift through insertGift and returns the full gift list, read after the insert,
 * with status "1". addGift in MemberGiftService is the caller that runs it.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberGiftDeleteTask implements TransactionBody {
    final MemberGiftService service;
    final MemberGift gift;
    final Map result;

    MemberGiftDeleteTask(MemberGiftService service, MemberGift memberGift, Map map) {
        this.service = service;
        this.gift = memberGift;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.giftDao.insertGift(this.gift);
        this.result.put("serviceData", this.service.giftDao.getAllGifts());
        this.result.put("serviceStatus", "1");
    }
}
