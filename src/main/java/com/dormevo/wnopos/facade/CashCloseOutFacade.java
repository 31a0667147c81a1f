/*
 * Routes cash close-out work for the register to one of two backends, chosen on every call by the
 * server-enabled preference: a Context-bound service in server mode and a context-free local
 * service otherwise. Each public method makes exactly one call to the chosen backend and returns
 * its result map as received, so callers see the same kind of map whichever path ran. In server
 * mode, cash drawer totals come from a separate cash in/out service. Offline, they come from the
 * same local service as the other operations. The only state between calls is the four
 * collaborators built in the constructor.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.service2.CashCloseOutService;
import com.dormevo.wnopos.service2.CashInOutService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class CashCloseOutFacade {
    private AppPreferences settings;
    private CashCloseOutService cashCloseOutService;
    private CashInOutService cashInOutService;
    /**
     * The local counterpart is held under a fully qualified name because its simple name clashes
     * with the imported server service.
     */
    private com.dormevo.wnopos.service.CashCloseOutService cashCloseOutManager;

    /**
     * All four collaborators are built once here and kept for the life of the instance. The mode
     * itself is not cached; each method reads it again.
     */
    public CashCloseOutFacade(Context context) {
        this.settings = new AppPreferences(context);
        this.cashCloseOutService = new CashCloseOutService(context);
        this.cashInOutService = new CashInOutService(context);
        this.cashCloseOutManager = new com.dormevo.wnopos.service.CashCloseOutService();
    }

    /**
     * Starts a close-out from the given record. The server initialises it remotely, while offline
     * mode builds it locally.
     */
    public Map<String, Object> openCashCloseOut(CashCloseOut cashCloseOut) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = cashCloseOutService.initial(cashCloseOut);
        } else {
            result = cashCloseOutManager.buildCashCloseOut(cashCloseOut);
        }
        return result;
    }

    /**
     * Finishes a close-out. Server mode adds the record, and offline mode builds the summary
     * locally.
     */
    public Map<String, Object> closeOut(CashCloseOut cashCloseOut) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = cashCloseOutService.add(cashCloseOut);
        } else {
            result = cashCloseOutManager.buildCashCloseOutSummary(cashCloseOut);
        }
        return result;
    }

    public Map<String, Object> fetchCashCloseOuts(String startDate, String endDate) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = cashCloseOutService.fetchByTime(startDate, endDate);
        } else {
            result = cashCloseOutManager.listCashCloseOuts(startDate, endDate);
        }
        return result;
    }

    /**
     * Unlike the other methods, the result starts unassigned. Both branches assign it, so the
     * return always has a value.
     */
    public Map<String, Object> fetchCashAmounts(String startDate, String endDate, long userId) {
        Map<String, Object> result;
        if (settings.isEnableServer()) {
            result = cashInOutService.fetchCloseOut(startDate, endDate, userId);
        } else {
            result = cashCloseOutManager.sumCashAmounts(startDate, endDate, userId);
        }
        return result;
    }

    /**
     * Takes no arguments because each backend locates the currently open close-out by itself.
     */
    public Map<String, Object> fetch() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = cashCloseOutService.fetchCurrent();
        } else {
            result = cashCloseOutManager.loadOpenCashCloseOut();
        }
        return result;
    }

    public Map<String, Object> deleteCashCloseOut(long id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = cashCloseOutService.deleteById(id);
        } else {
            result = cashCloseOutManager.deleteCashCloseOut(id);
        }
        return result;
    }

    /**
     * Example: start date D and start time T reach the server as the single string "D T", while
     * the local service receives all four parts separately.
     */
    public Map<String, Object> deleteCashCloseOuts(String startDate, String endDate, String startTime, String endTime) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            // the server takes date and time joined into one value
            String startTimeString = startDate + " " + startTime;
            String endTimeString = endDate + " " + endTime;
            result = cashCloseOutService.deleteByTime(startTimeString, endTimeString);
        } else {
            result = cashCloseOutManager.deleteCashCloseOuts(startDate, endDate, startTime, endTime);
        }
        return result;
    }

}
