/*
 * Routes inventory operations for items, categories, locations, vendors, purchases, transfers,
 * returns, adjustments, stock checks, dishes and recipes. Server mode uses the server
 * InventoryService and local mode the local InventoryService, chosen by isEnableServer. Both
 * services are built with the context, and the context itself is not kept as a field. Each method
 * rereads the preference, forwards its arguments unchanged and in order, and returns the chosen
 * service's response map directly. The document types share one shape: a header object plus a list
 * of InventoryOperationItem to save, a range and paging string pair to search, and deletion either
 * by a list of headers or by a long id.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAdjust;
import com.dormevo.wnopos.bean.InventoryCheck;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.bean.InventoryPurchase;
import com.dormevo.wnopos.bean.InventoryReturn;
import com.dormevo.wnopos.bean.InventoryTransfer;
import com.dormevo.wnopos.bean.InventoryVendor;
import com.dormevo.wnopos.service.InventoryService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InventoryFacade {
    /**
     * Fully qualified because the local service is also called InventoryService.
     */
    private com.dormevo.wnopos.service2.InventoryService remoteInventory;
    /**
     * Constructed with the context, unlike the no-argument local services in most sibling facades.
     */
    private InventoryService localInventory;
    /**
     * Queried on every call; no branch choice is cached.
     */
    private AppPreferences settings;

    public InventoryFacade(Context context) {
        this.settings = new AppPreferences(context);
        this.remoteInventory = new com.dormevo.wnopos.service2.InventoryService(context);
        this.localInventory = new InventoryService(context);
    }

    /**
     * Whole inventory listing: fetchInventory on the server, loadAll locally, with no filter or
     * paging arguments.
     */
    public final Map<String, Object> listInventoryItems() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchInventory();
        } else {
            mapResponse = this.localInventory.loadAll();
        }
        return mapResponse;
    }

    /**
     * The category arrives as a single criteria string and goes to addCategory remotely or
     * saveCategory locally; the facade does not parse or check the string.
     */
    public final Map<String, Object> addCategory(String criteria) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addCategory(criteria);
        } else {
            mapResponse = this.localInventory.saveCategory(criteria);
        }
        return mapResponse;
    }

    /**
     * Updates a category from a Field object: updateCategory on the server, but saveField locally,
     * so the two sides are reached through differently named calls.
     */
    public final Map<String, Object> updateCategory(Field field) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.updateCategory(field);
        } else {
            mapResponse = this.localInventory.saveField(field);
        }
        return mapResponse;
    }

    /**
     * The id goes to deleteCategory on the server and to deleteCategory locally.
     */
    public final Map<String, Object> deleteCategory(long id) {
        // Category, location, item, vendor and document deletes all take a long id, while the
        // recipe deletes further down take a whole InventoryDishRecipe.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteCategory(id);
        } else {
            mapResponse = this.localInventory.deleteCategory(id);
        }
        return mapResponse;
    }

    /**
     * The criteria string goes to addLocation on the server and to addLocation locally.
     */
    public final Map<String, Object> addLocation(String criteria) {
        // Like addCategory, a location is described only by a criteria string here, with no object
        // built by the facade.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addLocation(criteria);
        } else {
            mapResponse = this.localInventory.addLocation(criteria);
        }
        return mapResponse;
    }

    /**
     * The field goes to updateLocation on the server and to updateLocation locally.
     */
    public final Map<String, Object> updateLocation(Field field) {
        // Location updates reuse the Field type that updateCategory takes.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.updateLocation(field);
        } else {
            mapResponse = this.localInventory.updateLocation(field);
        }
        return mapResponse;
    }

    /**
     * The id goes to deleteLocation on the server and to deleteLocation locally.
     */
    public final Map<String, Object> deleteLocation(long id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteLocation(id);
        } else {
            mapResponse = this.localInventory.deleteLocation(id);
        }
        return mapResponse;
    }

    /**
     * A batch save: the list goes in one call to addItemList on the server or saveItems locally,
     * not one call per item, so any handling of partial failure lies with the service.
     */
    public final Map<String, Object> saveInventoryItems(List<InventoryItem> items) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addItemList(items);
        } else {
            mapResponse = this.localInventory.saveItems(items);
        }
        return mapResponse;
    }

    /**
     * Single-item counterpart of saveInventoryItems, using addItem remotely and insertItem
     * locally.
     */
    public final Map<String, Object> saveInventoryItem(InventoryItem item) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addItem(item);
        } else {
            mapResponse = this.localInventory.insertItem(item);
        }
        return mapResponse;
    }

    /**
     * Both sides call updateItem with the whole InventoryItem.
     */
    public final Map<String, Object> updateInventoryItem(InventoryItem item) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.updateItem(item);
        } else {
            mapResponse = this.localInventory.updateItem(item);
        }
        return mapResponse;
    }

    /**
     * The long id goes to deleteItem on both sides, with no existence check here.
     */
    public final Map<String, Object> deleteInventoryItem(long id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteItem(id);
        } else {
            mapResponse = this.localInventory.deleteItem(id);
        }
        return mapResponse;
    }

    /**
     * New vendor: addVendor remotely, saveVendor locally.
     */
    public final Map<String, Object> saveInventoryVendor(InventoryVendor vendor) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addVendor(vendor);
        } else {
            mapResponse = this.localInventory.saveVendor(vendor);
        }
        return mapResponse;
    }

    /**
     * The server path calls updateVendor and the local path calls updateVendor.
     */
    public final Map<String, Object> updateInventoryVendor(InventoryVendor vendor) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.updateVendor(vendor);
        } else {
            mapResponse = this.localInventory.updateVendor(vendor);
        }
        return mapResponse;
    }

    /**
     * deleteVendor on the server; the local side names the same step deleteVendorById.
     */
    public final Map<String, Object> deleteInventoryVendor(long id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteVendor(id);
        } else {
            mapResponse = this.localInventory.deleteVendorById(id);
        }
        return mapResponse;
    }

    /**
     * The range and paging strings go unchanged to fetchPurchase on the server and to loadPurchases
     * locally.
     */
    public final Map<String, Object> searchPurchases(String range, String paging) {
        // The facade does not parse or check either string, so their format must be one that the
        // active service accepts.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchPurchase(range, paging);
        } else {
            mapResponse = this.localInventory.loadPurchases(range, paging);
        }
        return mapResponse;
    }

    /**
     * The purchase header and its lines travel in one call: addPurchase on the server,
     * purchaseItems locally.
     */
    public final Map<String, Object> savePurchase(InventoryPurchase purchase, List<InventoryOperationItem> items) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addPurchase(purchase, items);
        } else {
            mapResponse = this.localInventory.purchaseItems(purchase, items);
        }
        return mapResponse;
    }

    /**
     * Bulk delete by passing the InventoryPurchase objects themselves, through deletePurchaseList
     * remotely and deletePurchases locally; deletePurchase below takes a single long id instead.
     */
    public final Map<String, Object> deletePurchases(List<InventoryPurchase> purchases) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deletePurchaseList(purchases);
        } else {
            mapResponse = this.localInventory.deletePurchases(purchases);
        }
        return mapResponse;
    }

    /**
     * One purchase by long id, deletePurchase on both sides.
     */
    public final Map<String, Object> deletePurchase(long id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deletePurchase(id);
        } else {
            mapResponse = this.localInventory.deletePurchase(id);
        }
        return mapResponse;
    }

    /**
     * The id and status id go to fetchOperationItem on the server and to loadOperationItems locally.
     */
    public final Map<String, Object> listOperationItems(long id, int statusId) {
        // Both values are forwarded without checks; this is the only lister here that takes a
        // numeric document id together with a status id.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchOperationItem(id, statusId);
        } else {
            mapResponse = this.localInventory.loadOperationItems(id, statusId);
        }
        return mapResponse;
    }

    /**
     * The transfer and its operation items go to the service together in one call.
     */
    public final Map<String, Object> saveTransfer(InventoryTransfer transfer, List<InventoryOperationItem> items) {
        // Uses addTransfer on the server and transferItems locally.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addTransfer(transfer, items);
        } else {
            mapResponse = this.localInventory.transferItems(transfer, items);
        }
        return mapResponse;
    }

    /**
     * The range strings go to fetchTransfer on the server and to loadTransferReport locally.
     */
    public final Map<String, Object> listTransfers(String range, String paging) {
        // Transfers are listed by a method named list rather than search, but take the same range
        // and paging pair as the other document types.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchTransfer(range, paging);
        } else {
            mapResponse = this.localInventory.loadTransferReport(range, paging);
        }
        return mapResponse;
    }

    /**
     * The lines of the transfer with this number.
     */
    public final Map<String, Object> listTransferItems(String transferNumber) {
        // Looked up by the String transfer number, not a numeric id: fetchTransferItem remotely,
        // loadTransferItems locally.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchTransferItem(transferNumber);
        } else {
            mapResponse = this.localInventory.loadTransferItems(transferNumber);
        }
        return mapResponse;
    }

    /**
     * The range and paging strings go to fetchReturn on the server and to loadReturns locally.
     */
    public final Map<String, Object> searchReturns(String range, String paging) {
        // Same range and paging shape as searchPurchases, with no checks in between.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchReturn(range, paging);
        } else {
            mapResponse = this.localInventory.loadReturns(range, paging);
        }
        return mapResponse;
    }

    /**
     * The return header and its lines go together to addReturn on the server or to returnItems
     * locally.
     */
    public final Map<String, Object> saveReturn(InventoryReturn inventoryReturn, List<InventoryOperationItem> items) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addReturn(inventoryReturn, items);
        } else {
            mapResponse = this.localInventory.returnItems(inventoryReturn, items);
        }
        return mapResponse;
    }

    /**
     * Bulk delete by InventoryReturn objects: deleteReturnList remotely, deleteReturns locally.
     */
    public final Map<String, Object> deleteReturns(List<InventoryReturn> returns) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteReturnList(returns);
        } else {
            mapResponse = this.localInventory.deleteReturns(returns);
        }
        return mapResponse;
    }

    /**
     * One return by long id, deleteReturn on both sides.
     */
    public final Map<String, Object> deleteReturn(long id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteReturn(id);
        } else {
            mapResponse = this.localInventory.deleteReturn(id);
        }
        return mapResponse;
    }

    /**
     * The range and paging strings go to fetchAdjust on the server and to loadAdjusts locally.
     */
    public final Map<String, Object> searchAdjusts(String range, String paging) {
        // Adjustments follow the same search pattern as purchases and returns.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchAdjust(range, paging);
        } else {
            mapResponse = this.localInventory.loadAdjusts(range, paging);
        }
        return mapResponse;
    }

    /**
     * Header and lines together: addAdjust remotely, adjustItems locally.
     */
    public final Map<String, Object> saveAdjust(InventoryAdjust adjust, List<InventoryOperationItem> items) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addAdjust(adjust, items);
        } else {
            mapResponse = this.localInventory.adjustItems(adjust, items);
        }
        return mapResponse;
    }

    /**
     * Bulk delete by InventoryAdjust objects: deleteAdjustList remotely, deleteAdjusts locally.
     */
    public final Map<String, Object> deleteAdjusts(List<InventoryAdjust> adjusts) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteAdjustList(adjusts);
        } else {
            mapResponse = this.localInventory.deleteAdjusts(adjusts);
        }
        return mapResponse;
    }

    /**
     * One adjustment by long id, deleteAdjust on both sides.
     */
    public final Map<String, Object> deleteAdjust(long id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteAdjust(id);
        } else {
            mapResponse = this.localInventory.deleteAdjust(id);
        }
        return mapResponse;
    }

    /**
     * The range and paging strings go to fetchCheck on the server and to loadChecks locally.
     */
    public final Map<String, Object> searchChecks(String range, String paging) {
        // Stock checks use the same range and paging pair as the other documents.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchCheck(range, paging);
        } else {
            mapResponse = this.localInventory.loadChecks(range, paging);
        }
        return mapResponse;
    }

    /**
     * Stock check header and its lines go to addCheck remotely or checkItems locally in one call.
     */
    public final Map<String, Object> saveCheck(InventoryCheck check, List<InventoryOperationItem> items) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addCheck(check, items);
        } else {
            mapResponse = this.localInventory.checkItems(check, items);
        }
        return mapResponse;
    }

    /**
     * Bulk delete by InventoryCheck objects: deleteCheckList remotely, deleteChecks locally.
     */
    public final Map<String, Object> deleteChecks(List<InventoryCheck> checks) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteCheckList(checks);
        } else {
            mapResponse = this.localInventory.deleteChecks(checks);
        }
        return mapResponse;
    }

    /**
     * One stock check by long id, deleteCheck on both sides.
     */
    public final Map<String, Object> deleteCheck(long id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteCheck(id);
        } else {
            mapResponse = this.localInventory.deleteCheck(id);
        }
        return mapResponse;
    }

    /**
     * The server path calls fetchCheckItem and the local path calls loadCheckItems.
     */
    public final Map<String, Object> listCheckItems() {
        // Unlike listOperationItems and listTransferItems, no document key is passed to either
        // service here.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchCheckItem();
        } else {
            mapResponse = this.localInventory.loadCheckItems();
        }
        return mapResponse;
    }

    /**
     * The server path calls fetchDish and the local path calls loadDishes.
     */
    public final Map<String, Object> listDishes() {
        // Takes no arguments; the dish list comes back in the chosen service's response map.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchDish();
        } else {
            mapResponse = this.localInventory.loadDishes();
        }
        return mapResponse;
    }

    /**
     * The server path calls fetchDishModifier and the local path calls loadDishModifiers.
     */
    public final Map<String, Object> listDishModifiers() {
        // Also argument-free, mirroring listDishes for modifiers.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchDishModifier();
        } else {
            mapResponse = this.localInventory.loadDishModifiers();
        }
        return mapResponse;
    }

    /**
     * New dish recipe: addItemRecipe on the server, saveRecipe locally; modifier recipes go
     * through the separate methods below.
     */
    public final Map<String, Object> saveDishRecipe(InventoryDishRecipe recipe) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addItemRecipe(recipe);
        } else {
            mapResponse = this.localInventory.saveRecipe(recipe);
        }
        return mapResponse;
    }

    /**
     * The recipe goes to addModifierRecipe on the server and to addModifierRecipe locally.
     */
    public final Map<String, Object> saveModifierRecipe(InventoryDishRecipe recipe) {
        // Dish and modifier recipes share the InventoryDishRecipe type but are routed to different
        // service calls.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.addModifierRecipe(recipe);
        } else {
            mapResponse = this.localInventory.addModifierRecipe(recipe);
        }
        return mapResponse;
    }

    /**
     * The recipe goes to updateItemRecipe on the server and to updateDishRecipe locally.
     */
    public final Map<String, Object> updateDishRecipe(InventoryDishRecipe recipe) {
        // The server names dish recipes item recipes, so updateItemRecipe pairs with the local
        // updateDishRecipe.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.updateItemRecipe(recipe);
        } else {
            mapResponse = this.localInventory.updateDishRecipe(recipe);
        }
        return mapResponse;
    }

    /**
     * The recipe goes to updateModifierRecipe on the server and to updateModifierRecipe locally.
     */
    public final Map<String, Object> updateModifierRecipe(InventoryDishRecipe recipe) {
        // Same object type as updateDishRecipe, sent to the modifier-specific call on each side.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.updateModifierRecipe(recipe);
        } else {
            mapResponse = this.localInventory.updateModifierRecipe(recipe);
        }
        return mapResponse;
    }

    /**
     * Deletes by passing the whole recipe, not an id: deleteItemRecipe on the server,
     * removeRecipeItem locally.
     */
    public final Map<String, Object> deleteDishRecipe(InventoryDishRecipe recipe) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteItemRecipe(recipe);
        } else {
            mapResponse = this.localInventory.removeRecipeItem(recipe);
        }
        return mapResponse;
    }

    /**
     * The recipe goes to deleteModifierRecipe on the server and to deleteModifierRecipe locally.
     */
    public final Map<String, Object> deleteModifierRecipe(InventoryDishRecipe recipe) {
        // Also deletes by passing the whole recipe object rather than an id.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.deleteModifierRecipe(recipe);
        } else {
            mapResponse = this.localInventory.deleteModifierRecipe(recipe);
        }
        return mapResponse;
    }

    /**
     * Paged recipe listing: the int offset and limit go unchanged to fetchItemRecipe or
     * loadRecipes; no bounds are checked here, so a zero or negative limit reaches the service as
     * is.
     */
    public final Map<String, Object> listDishRecipes(int offset, int limit) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteInventory.fetchItemRecipe(offset, limit);
        } else {
            mapResponse = this.localInventory.loadRecipes(offset, limit);
        }
        return mapResponse;
    }
}
