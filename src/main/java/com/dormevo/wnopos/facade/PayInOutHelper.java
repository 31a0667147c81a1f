package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.service.CashInOutController;
import com.dormevo.wnopos.service2.CashInOutService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes pay in / pay out records to the remote cash in-out service when the server setting is on,
 * otherwise to the local controller. Each call answers with the records of the close-out.
 */
public final class PayInOutHelper {
    private AppPreferences settings;
    private Context context;
    private CashInOutService cashInOutCrossService;
    private CashInOutController cashInOutService;

    public PayInOutHelper(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.cashInOutCrossService = new CashInOutService(context);
        this.cashInOutService = new CashInOutController();
    }

    public Map<String, Object> add(CashInOut cashInOut) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = cashInOutCrossService.addCashInOut(cashInOut);
        } else {
            result = cashInOutService.saveCashInOut(cashInOut);
        }
        return result;
    }

    /**
     * Updates the record. The local controller's update is the method named updateCashInOut.
     */
    public Map<String, Object> saveCashInOut(CashInOut cashInOut) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = cashInOutCrossService.updateCashInOut(cashInOut);
        } else {
            result = cashInOutService.updateCashInOut(cashInOut);
        }
        return result;
    }

    /**
     * Deletes the record of the given id and answers with the records of the close-out.
     */
    public Map<String, Object> deleteCashInOut(long id, long closeOutId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = cashInOutCrossService.deleteCashInOut(id, closeOutId);
        } else {
            result = cashInOutService.deleteCashInOut(id, closeOutId);
        }
        return result;
    }

    public Map<String, Object> loadCashInOuts(long closeOutId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = cashInOutCrossService.fetchCashInOutByCloseOut(closeOutId);
        } else {
            result = cashInOutService.getCashInOut(closeOutId);
        }
        return result;
    }

    /**
     * The records of the cashier's close-out whose "date time" lies in the period (from, to).
     */
    public Map<String, Object> queryCashInOuts(CashCloseOut cashier, String[] period) {
        Map<String, Object> result = loadCashInOuts(cashier.getId());
        if ("1".equals(result.get("serviceStatus"))) {
            List<CashInOut> inPeriod = new ArrayList<>();
            for (CashInOut cashInOut : (List<CashInOut>) result.get("serviceData")) {
                String dateTime = cashInOut.getDate() + " " + cashInOut.getTime();
                if (dateTime.compareTo(period[0]) >= 0 && dateTime.compareTo(period[1]) <= 0) {
                    inPeriod.add(cashInOut);
                }
            }
            result.put("serviceData", inPeriod);
        }
        return result;
    }
}
