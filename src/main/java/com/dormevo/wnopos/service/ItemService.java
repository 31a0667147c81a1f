/*
 * Entry point for item screens: each public method creates a result map, passes it with this
 * service to a task, and returns the map once the task has filled "serviceStatus" and usually
 * "serviceData". Save, sort, delete, enable and disable run through DaoFactory.runInTransaction;
 * the list methods and the five update methods call execute directly. Tasks read the
 * package-private DAO fields. canToggleItem and SetItemEnabledTask share the itemEnabled field, so
 * enableItem and disableItem depend on that field being written right before it is read.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.database.CategoryDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.DeviceDao;
import com.dormevo.wnopos.database.KitchenNoteDao;
import com.dormevo.wnopos.database.ModifierGroupDao;
import com.dormevo.wnopos.database.OrderItemDao;
import com.dormevo.wnopos.database.PrinterDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ItemService {
    PrinterDao itemSpecDao;
    ModifierGroupDao modifierGroupDao;
    KitchenNoteDao kitchenNoteDao;
    CategoryDao categoryDao;
    DeviceDao itemDao;
    OrderItemDao itemStatusDao;
    /**
     * Written by SetItemEnabledTask and returned by canToggleItem; it is only valid immediately
     * after that task runs.
     */
    boolean itemEnabled;
    private DaoFactory transactionHelper = new DaoFactory();

    public ItemService() {
        itemSpecDao = transactionHelper.getPrinterDao();
        modifierGroupDao = transactionHelper.getModifierGroupDao();
        kitchenNoteDao = transactionHelper.getKitchenNoteDao();
        categoryDao = transactionHelper.getCategoryDao();
        itemDao = transactionHelper.getDeviceDao();
        itemStatusDao = transactionHelper.getOrderItemDao();
    }

    public Map<String, Object> listKitchenNoteOptions() {
        Map<String, Object> result = new HashMap<>();
        new KitchenNoteOptionsTask(this, result).execute();
        return result;
    }

    public Map<String, Object> saveItems(List<Item> items) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new SaveItemsTask(this, items, result));
        return result;
    }

    public Map<String, Object> listItemSpecs() {
        Map<String, Object> result = new HashMap<>();
        new ListItemSpecsTask(this, result).execute();
        return result;
    }

    /**
     * Status "25" means itemStatusDao.canToggleItem returned false, and itemDao.disable was not
     * called.
     */
    public Map<String, Object> disableItem(long itemId) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new DisableItemTask(this, itemId, result));
        return result;
    }

    public Map<String, Object> sortItems(Map<String, Integer> ids) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new SortItemsTask(this, ids, result));
        return result;
    }

    /**
     * The categoryId is handed to ListItemsTask, which stores it in a field named itemId and
     * passes it to itemDao.listByCategory.
     */
    public Map<String, Object> listItems(long categoryId) {
        Map<String, Object> result = new HashMap<>();
        new ListItemsTask(this, categoryId, result).execute();
        return result;
    }

    public Map<String, Object> deleteItem(Item item) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new DeleteItemTask2(this, item, result));
        return result;
    }

    /**
     * Runs SetItemEnabledTask and then returns the flag it left in itemEnabled; EnableItemTask and
     * DisableItemTask call this from inside their runInTransaction call.
     */
    public boolean canToggleItem(long id, boolean enabled) {
        new SetItemEnabledTask(this, id, enabled).execute();
        return itemEnabled;
    }

    public Map<String, Object> enableItem(long itemId) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new EnableItemTask(this, itemId, result));
        return result;
    }

    /**
     * The name argument goes through UpdateItemNameTask to itemDao.setCategoryPrinters, and the
     * call runs outside runInTransaction.
     */
    public Map<String, Object> updateCategoryPrinters(long itemId, String name) {
        Map<String, Object> result = new HashMap<>();
        new UpdateItemNameTask(this, itemId, name, result).execute();
        return result;
    }

    /**
     * The code argument reaches itemDao.setCategoryKitchenDisplays via UpdateItemCodeTask.
     */
    public Map<String, Object> updateCategoryKitchenDisplays(long itemId, String code) {
        Map<String, Object> result = new HashMap<>();
        new UpdateItemCodeTask(this, itemId, code, result).execute();
        return result;
    }

    /**
     * l1 to l4 become level1 to level4 of UpdateItemLevelsTask in that order and are then passed
     * to itemDao.setCategoryTaxes; no range check is made here.
     */
    public Map<String, Object> updateCategoryTaxes(long itemId, int l1, int l2, int l3, int l4) {
        Map<String, Object> result = new HashMap<>();
        new UpdateItemLevelsTask(this, itemId, l1, l2, l3, l4, result).execute();
        return result;
    }

    /**
     * The unit argument reaches itemDao.setCategoryModifierGroups via UpdateItemUnitTask.
     */
    public Map<String, Object> updateCategoryModifierGroups(long itemId, String unit) {
        Map<String, Object> result = new HashMap<>();
        new UpdateItemUnitTask(this, itemId, unit, result).execute();
        return result;
    }

    /**
     * The note argument reaches itemDao.setCategoryKitchenNotes via UpdateItemNoteTask.
     */
    public Map<String, Object> updateCategoryKitchenNotes(long itemId, String note) {
        Map<String, Object> result = new HashMap<>();
        new UpdateItemNoteTask(this, itemId, note, result).execute();
        return result;
    }

    public Map<String, Object> listModifierGroupOptions() {
        Map<String, Object> result = new HashMap<>();
        new ModifierGroupOptionsTask(this, result).execute();
        return result;
    }

    public Map<String, Object> saveItem(Item item) {
        Map<String, Object> result = new HashMap<>();
        transactionHelper.runInTransaction(new SaveItemTask(this, item, result));
        return result;
    }

    /**
     * Unlike CategoryService.listCategories, this reads categoryDao.findItemCategories through
     * ListItemCategoriesTask.
     */
    public Map<String, Object> listCategories() {
        Map<String, Object> result = new HashMap<>();
        new ListItemCategoriesTask(this, result).execute();
        return result;
    }

    public Map<String, Object> listKitchenNotes() {
        Map<String, Object> result = new HashMap<>();
        new ListKitchenNotesTask(this, result).execute();
        return result;
    }

    public Map<String, Object> listModifierGroups() {
        Map<String, Object> result = new HashMap<>();
        new ListModifierGroupsTask(this, result).execute();
        return result;
    }
}
