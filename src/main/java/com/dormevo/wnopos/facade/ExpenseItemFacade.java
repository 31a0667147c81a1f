/*
 * Sends each expense item operation to the server ExpenseItemService when isEnableServer is true
 * and to the local ExpenseItemService otherwise, checking the preference afresh on each call.
 * Items travel as ExpenseItem objects for add and update, by int id for a single delete, and with
 * no arguments for deleting or listing everything. The chosen service's response map is returned
 * without change.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.service.ExpenseItemService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class ExpenseItemFacade {
    /**
     * Fully qualified since the local class is also named ExpenseItemService.
     */
    private com.dormevo.wnopos.service2.ExpenseItemService remoteExpenseItem;
    private ExpenseItemService localExpenseItem;
    private Context context;
    private AppPreferences settings;

    public ExpenseItemFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteExpenseItem = new com.dormevo.wnopos.service2.ExpenseItemService(context);
        this.localExpenseItem = new ExpenseItemService();
    }

    /**
     * The parameter is named expense but holds an ExpenseItem; it goes to add on the server and to
     * addExpenseItem locally.
     */
    public final Map<String, Object> add(ExpenseItem expense) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpenseItem.add(expense);
        } else {
            mapResponse = this.localExpenseItem.addExpenseItem(expense);
        }
        return mapResponse;
    }

    /**
     * update on the server, updateExpenseItem locally, both with the whole item object.
     */
    public final Map<String, Object> update(ExpenseItem expense) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpenseItem.update(expense);
        } else {
            mapResponse = this.localExpenseItem.updateExpenseItem(expense);
        }
        return mapResponse;
    }

    /**
     * The int id goes to deleteById remotely and deleteExpenseItem locally; no check is made here
     * that such an item exists.
     */
    public final Map<String, Object> delete(int id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpenseItem.deleteById(id);
        } else {
            mapResponse = this.localExpenseItem.deleteExpenseItem(id);
        }
        return mapResponse;
    }

    /**
     * Removes every item through deleteAll or deleteAllExpenseItems; this method asks for no
     * confirmation, so callers must guard it.
     */
    public final Map<String, Object> deleteAll() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpenseItem.deleteAll();
        } else {
            mapResponse = this.localExpenseItem.deleteAllExpenseItems();
        }
        return mapResponse;
    }

    /**
     * Lists all items with no filter; the local side calls listExpenseItems.
     */
    public final Map<String, Object> fetchAll() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteExpenseItem.fetchAll();
        } else {
            mapResponse = this.localExpenseItem.listExpenseItems();
        }
        return mapResponse;
    }
}
