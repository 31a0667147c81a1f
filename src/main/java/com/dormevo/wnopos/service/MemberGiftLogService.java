/*
 * Offers gift-log query and insert. Each builds a new result map and runs its task directly rather
 * than through runInTransaction on facade, and the tasks use the package-private giftLogDao.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberGiftLog;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.MemberGiftLogDao;

import java.util.HashMap;
import java.util.Map;

public final class MemberGiftLogService {
    private DaoFactory facade = new DaoFactory();
    /**
     * This is initialized from facade, so it must stay declared after it.
     */
    MemberGiftLogDao giftLogDao = this.facade.getMemberGiftLogDao();

    public final Map<String, Object> queryGiftLogs(String firstDate, String lastDate, String giftName, String order, String sort) {
        Map<String, Object> result = new HashMap();
        new MemberGiftLogQueryTask(this, result, firstDate, lastDate, giftName, order, sort).run();
        return result;
    }

    public final Map<String, Object> insertGiftLog(MemberGiftLog log) {
        Map<String, Object> result = new HashMap();
        new MemberGiftLogInsertTask(this, log, result).run();
        return result;
    }
}
