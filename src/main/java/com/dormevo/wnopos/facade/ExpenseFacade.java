/*
 * Routes expense operations to either the server ExpenseService or the local one, checking
 * isEnableServer from AppPreferences on every call. Most methods carry the same trio of tenant id,
 * employee id and query string straight through in the same order. The chosen service's response
 * map is returned untouched. Method names differ between the two sides, so a new operation must be
 * paired with the right call on each service by hand.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.service.ExpenseService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class ExpenseFacade {
    /**
     * Fully qualified because the local service shares the simple name ExpenseService.
     */
    private com.dormevo.wnopos.service2.ExpenseService remoteExpense;
    private ExpenseService localExpense;
    private Context context;
    private AppPreferences settings;

    public ExpenseFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteExpense = new com.dormevo.wnopos.service2.ExpenseService(context);
        this.localExpense = new ExpenseService();
    }

    /**
     * The server path calls update and the local path calls updateExpense, with the same four
     * arguments.
     */
    public final Map<String, Object> save(Expense expense, String tenantId, String employeeId, String query) {
        // Unlike addExpense below, saving goes through an update call on both sides and takes no
        // lookup id.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpense.update(expense, tenantId, employeeId, query);
        } else {
            mapResponse = this.localExpense.updateExpense(expense, tenantId, employeeId, query);
        }
        return mapResponse;
    }

    /**
     * The lookup id goes to add on the server and to addExpense locally.
     */
    public final Map<String, Object> addExpense(Expense expense, long lookupId, String tenantId, String employeeId, String query) {
        // The long lookup id sits between the expense and the tenant id in both calls; if either
        // service signature changes, that order has to be kept in step.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpense.add(expense, lookupId, tenantId, employeeId, query);
        } else {
            mapResponse = this.localExpense.addExpense(expense, lookupId, tenantId, employeeId, query);
        }
        return mapResponse;
    }

    /**
     * Bulk removal: the server is asked to deleteByCategory and the local store to deleteExpenses,
     * each with the tenant, employee and query strings; which rows match is decided by the service
     * from those strings.
     */
    public final Map<String, Object> deleteExpenses(String tenantId, String employeeId, String query) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpense.deleteByCategory(tenantId, employeeId, query);
        } else {
            mapResponse = this.localExpense.deleteExpenses(tenantId, employeeId, query);
        }
        return mapResponse;
    }

    /**
     * The int type is passed first to deleteById on the server and to deleteExpense locally,
     * followed by the tenant, employee and query strings in that order.
     */
    public final Map<String, Object> delete(int type, String tenantId, String employeeId, String query) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpense.deleteById(type, tenantId, employeeId, query);
        } else {
            mapResponse = this.localExpense.deleteExpense(type, tenantId, employeeId, query);
        }
        return mapResponse;
    }

    /**
     * Reads expenses through fetchByCategory on the server and listExpenses locally, with the same
     * three strings in the same order.
     */
    public final Map<String, Object> fetch(String tenantId, String employeeId, String query) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpense.fetchByCategory(tenantId, employeeId, query);
        } else {
            mapResponse = this.localExpense.listExpenses(tenantId, employeeId, query);
        }
        return mapResponse;
    }
}
