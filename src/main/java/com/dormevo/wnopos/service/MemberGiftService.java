/*
 * Exposes gift listing, active-gift listing, delete, save and add. Each returns a fresh result map
 * filled by a task that reads giftDao from this service. Every task here runs directly on the
 * calling thread; none goes through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.MemberGiftDao;

import java.util.HashMap;
import java.util.Map;

public final class MemberGiftService {
    private DaoFactory facade = new DaoFactory();
    MemberGiftDao giftDao = this.facade.getMemberGiftDao();

    public final Map<String, Object> listGifts() {
        Map<String, Object> result = new HashMap();
        new MemberGiftListTask(this, result).run();
        return result;
    }

    public final Map<String, Object> listActiveGifts() {
        Map<String, Object> result = new HashMap();
        new MemberGiftActiveListTask(this, result).run();
        return result;
    }

    public final Map<String, Object> deleteGift(int id) {
        Map<String, Object> result = new HashMap();
        // MemberGiftByKeyTask is the task that calls deleteGift on the DAO.
        new MemberGiftByKeyTask(this, id, result).run();
        return result;
    }

    public final Map<String, Object> saveGift(MemberGift gift) {
        Map<String, Object> result = new HashMap();
        new MemberGiftSaveTask(this, gift, result).run();
        return result;
    }

    public final Map<String, Object> addGift(MemberGift gift) {
        Map<String, Object> result = new HashMap();
        // MemberGiftDeleteTask is the task that calls insertGift, so adding a gift goes through
        // it.
        new MemberGiftDeleteTask(this, gift, result).run();
        return result;
    }
}
