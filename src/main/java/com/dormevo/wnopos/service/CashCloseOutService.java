/*
 * Entry point for cash close-out operations. Each public method creates a new HashMap, hands it
 * and its arguments to a task object that fills it, and returns that map. Some tasks run inside
 * daoManager.runInTransaction, while the rest are executed directly. The tasks receive this
 * service and reach the DAOs through its package-private fields.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.database.CashCloseOutDao;
import com.dormevo.wnopos.database.CashInOutDao;
import com.dormevo.wnopos.database.DaoFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The Service object for CashCloseOut.
 */
public final class CashCloseOutService {
    /**
     * Field initializers run in declaration order, so daoManager must stay above the DAO fields
     * that are built from it.
     */
    private DaoFactory daoManager = new DaoFactory();
    /**
     * Package-private so the task classes in this package can use the DAOs.
     */
    CashInOutDao cashReportDao = daoManager.getCashInOutDao();
    CashCloseOutDao cashCloseOutDao = daoManager.getCashCloseOutDao();

    /**
     * The map is returned only after runInTransaction returns, so the task has already filled it
     * by then.
     */
    public Map<String, Object> buildCashCloseOut(CashCloseOut cashCloseout) {
        Map<String, Object> result = new HashMap();
        daoManager.runInTransaction(new CashCloseOutTask(this, cashCloseout, result));
        return result;
    }

    public Map<String, Object> buildCashCloseOutSummary(CashCloseOut cashCloseout) {
        Map<String, Object> result = new HashMap();
        daoManager.runInTransaction(new CashCloseOutTask2(this, cashCloseout, result));
        return result;
    }

    /**
     * listCashCloseOuts, sumCashAmounts and loadOpenCashCloseOut call execute() directly, not
     * through runInTransaction like the other methods.
     */
    public Map<String, Object> listCashCloseOuts(String firstName, String lastName) {
        Map<String, Object> result = new HashMap();
        new ValidateUserTask(this, firstName, lastName, result).execute();
        return result;
    }

    public Map<String, Object> sumCashAmounts(String firstName, String lastName, long id) {
        Map<String, Object> result = new HashMap();
        new CashSummaryTask(this, id, firstName, lastName, result).execute();
        return result;
    }

    public Map<String, Object> loadOpenCashCloseOut() {
        Map<String, Object> result = new HashMap();
        new CashCloseOutTask3(this, result).execute();
        return result;
    }

    /**
     * Passes the id to a LoadCustomerTask inside a transaction; the result holds whatever that
     * task puts into the map.
     */
    public Map<String, Object> deleteCashCloseOut(long id) {
        Map<String, Object> result = new HashMap();
        daoManager.runInTransaction(new LoadCustomerTask(this, id, result));
        return result;
    }

    public Map<String, Object> deleteCashCloseOuts(String firstName, String lastName, String phone, String cardNum) {
        Map<String, Object> result = new HashMap();
        daoManager.runInTransaction(new SearchCustomersTask(this, firstName, lastName, phone, cardNum, result));
        return result;
    }
}
