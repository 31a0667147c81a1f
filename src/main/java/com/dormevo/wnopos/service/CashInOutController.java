/*
 * Front for cash in/out records. Each public method creates a fresh HashMap, hands it with this
 * controller to a task object, and returns the map once the task has filled it. Tasks reach the
 * DAO through the package-visible cashInOutDao field.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.database.CashInOutDao;
import com.dormevo.wnopos.database.DaoFactory;

import java.util.HashMap;
import java.util.Map;

public final class CashInOutController {

    /**
     * Each controller builds its own DaoFactory, and the DAO is taken from it once, in the
     * constructor.
     */
    private DaoFactory daoFactory = new DaoFactory();
    CashInOutDao cashInOutDao;

    public CashInOutController() {
        cashInOutDao = daoFactory.getCashInOutDao();
    }

    /**
     * Both ends of the range go to CashInOutRangeTask unchanged, and the task is run through
     * runInTransaction.
     */
    public Map<String, Object> deleteCashInOut(long rangeStart, long rangeEnd) {
        Map<String, Object> map = new HashMap<String, Object>();
        daoFactory.runInTransaction(new CashInOutRangeTask(this, rangeStart, rangeEnd, map));
        return map;
    }

    /**
     * saveCashInOut and getCashInOut call execute() directly, outside runInTransaction.
     * updateCashInOut runs CashInOutListTask inside one.
     */
    public Map<String, Object> saveCashInOut(CashInOut cashinout) {
        Map<String, Object> map = new HashMap<String, Object>();
        new CashInOutSaveTask(this, cashinout, map).execute();
        return map;
    }

    public Map<String, Object> updateCashInOut(CashInOut cashinout) {
        Map<String, Object> map = new HashMap<String, Object>();
        daoFactory.runInTransaction(new CashInOutListTask(this, cashinout, map));
        return map;
    }

    public Map<String, Object> getCashInOut(long id) {
        Map<String, Object> map = new HashMap<String, Object>();
        new CashInOutListTask2(this, id, map).execute();
        return map;
    }

}
