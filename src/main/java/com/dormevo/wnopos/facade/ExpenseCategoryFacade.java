/*
 * Chooses, per call, from the preferences' server flag, between the remote expense category
 * service and the local one, and returns that back end's answer map unchanged. Both back ends are
 * made once when the facade is built, and the flag is read fresh each call, so switching modes
 * needs no new facade. The facade's short verbs (add, update, delete, deleteAll, fetchAll) map to
 * the local service's longer names.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.service.ExpenseCategoryService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes expense category calls to the remote expense category service when the server setting is
 * on, otherwise to the local service. "25" means a category is still used.
 */
public final class ExpenseCategoryFacade {
    private AppPreferences settings;
    private Context context;
    private com.dormevo.wnopos.service2.ExpenseCategoryService expenseCategoryCrossService;
    private ExpenseCategoryService expenseCategoryService;

    public ExpenseCategoryFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.expenseCategoryCrossService = new com.dormevo.wnopos.service2.ExpenseCategoryService(context);
        this.expenseCategoryService = new ExpenseCategoryService();
    }

    public Map<String, Object> add(ExpenseCategory expenseCategory) {
        // Replaced on either branch, so an empty map never reaches the caller.
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = expenseCategoryCrossService.add(expenseCategory);
        } else {
            result = expenseCategoryService.addExpenseCategory(expenseCategory);
        }
        return result;
    }

    public Map<String, Object> update(ExpenseCategory expenseCategory) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = expenseCategoryCrossService.update(expenseCategory);
        } else {
            result = expenseCategoryService.updateExpenseCategory(expenseCategory);
        }
        return result;
    }

    /**
     * Remotely a single delete is deleteById; locally it is deleteExpenseCategory, with the same
     * int id.
     */
    public Map<String, Object> delete(int expenseCategoryId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = expenseCategoryCrossService.deleteById(expenseCategoryId);
        } else {
            result = expenseCategoryService.deleteExpenseCategory(expenseCategoryId);
        }
        return result;
    }

    /**
     * Clears every category through one bulk call on the chosen back end rather than through
     * per-id deletes.
     */
    public Map<String, Object> deleteAll() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = expenseCategoryCrossService.deleteAll();
        } else {
            result = expenseCategoryService.deleteAllExpenseCategories();
        }
        return result;
    }

    /**
     * The full list comes from fetchAll remotely and from listExpenseCategories locally.
     */
    public Map<String, Object> fetchAll() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = expenseCategoryCrossService.fetchAll();
        } else {
            result = expenseCategoryService.listExpenseCategories();
        }
        return result;
    }
}
