/*
 * Updates an existing gift via updateGift, then returns the full gift list, read after the update,
 * with status "1". saveGift in MemberGiftService runs it directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberGiftSaveTask implements TransactionBody {
    final MemberGiftService service;
    final MemberGift gift;
    final Map result;

    MemberGiftSaveTask(MemberGiftService service, MemberGift memberGift, Map map) {
        this.service = service;
        this.gift = memberGift;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.giftDao.updateGift(this.gift);
        this.result.put("serviceData", this.service.giftDao.getAllGifts());
        this.result.put("serviceStatus", "1");
    }
}
