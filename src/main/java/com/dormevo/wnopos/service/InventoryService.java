/*
 * Front door for inventory operations: each public method makes a new HashMap, wraps it with its
 * arguments in a TransactionBody task, runs the task and returns the map, which the task fills
 * with serviceStatus and usually serviceData. Some methods hand the task to daoFactory.execute;
 * the others call its execute directly on the calling thread, and loadTransferItems uses no task
 * at all. Tasks reach back into this object for inventoryDao and decimalPlace, so those fields are
 * package-private and shared by every task built here.
 */
package com.dormevo.wnopos.service;

import android.content.Context;

import com.dormevo.wnopos.POSApp;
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
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.InventoryDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call returns its own map, so results from separate calls share no state; the service itself
 * keeps only the DAO handles and decimalPlace.
 */
public final class InventoryService
{
  /**
   * Scale for the BigDecimal cost rounding in PurchaseItemsTask and ReturnItemsTask; it is read
   * once in the constructor, so a later change to the company's setting is not seen by this
   * instance.
   */
  int decimalPlace;
  private DaoFactory daoFactory = new DaoFactory();
  /**
   * Works only because daoFactory is declared above: field initializers run in textual order, and
   * swapping the two would call getInventoryDao on a null daoFactory. Tasks read this field
   * directly.
   */
  InventoryDao inventoryDao = this.daoFactory.getInventoryDao();

  /**
   * Requires the application context to be a POSApp; any other Application class makes the cast
   * throw ClassCastException. Field initializers have already run here, so inventoryDao is set
   * before decimalPlace.
   */
  public InventoryService(Context context) {
    this.decimalPlace = ((POSApp)context.getApplicationContext()).getCompany().getDecimalPlace();
  }

  /**
   * Hands UpdateItemTask to daoFactory.execute; the map comes back with the refreshed analysis and
   * item lists as serviceData.
   */
  public final Map<String, Object> updateItem(InventoryItem item) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new UpdateItemTask(this, item, result));
    return result;
  }

  /**
   * Same path as updateItem, with DeleteItemTask deleting by id before the lists are reloaded.
   */
  public final Map<String, Object> deleteItem(long id) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeleteItemTask(this, id, result));
    return result;
  }

  /**
   * Runs DeleteVendorTask, which updates the vendor rather than deleting it, directly instead of
   * through daoFactory.execute. The empty finally block adds nothing, so an exception from the
   * task reaches the caller and no map is returned.
   */
  public final Map<String, Object> updateVendor(InventoryVendor vendor) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    DeleteVendorTask task = new DeleteVendorTask(this, vendor, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Deletes through DeleteVendorByIdTask, run directly; serviceData is the vendor list queried
   * after the delete.
   */
  public final Map<String, Object> deleteVendorById(long id) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    DeleteVendorByIdTask task = new DeleteVendorByIdTask(this, id, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Fills the map through AdjustReportBody, passing first and second on in that order after
   * result.
   */
  public final Map<String, Object> loadAdjusts(String first, String second) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    AdjustReportBody task = new AdjustReportBody(this, result, first, second);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Runs DeleteAdjustBody through daoFactory.execute; the single-id counterpart of deleteAdjusts.
   */
  public final Map<String, Object> deleteAdjust(long id) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeleteAdjustBody(this, id, result));
    return result;
  }

  /**
   * Like loadAdjusts, but the body is CheckReportBody.
   */
  public final Map<String, Object> loadChecks(String first, String second) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    CheckReportBody task = new CheckReportBody(this, result, first, second);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Runs DeleteRecipeBody directly with the whole recipe bean, not an id.
   */
  public final Map<String, Object> removeRecipeItem(InventoryDishRecipe recipe) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    DeleteRecipeBody task = new DeleteRecipeBody(this, recipe, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * LoadAllTask runs its seven queries one after another and puts a single InventoryDTO as
   * serviceData; a query that throws ends the call before serviceStatus is set.
   */
  public final Map<String, Object> loadAll() {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    LoadAllTask task = new LoadAllTask(this, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Inserts by name only; serviceData is the category list queried after the insert.
   */
  public final Map<String, Object> saveCategory(String category) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    SaveCategoryTask task = new SaveCategoryTask(this, category, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * The Field goes to UpdateCategoryBody, run directly.
   */
  public final Map<String, Object> saveField(Field field) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    UpdateCategoryBody task = new UpdateCategoryBody(this, field, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Runs DeleteCategoryBody through daoFactory.execute, unlike saveCategory and saveField, which
   * run their tasks directly.
   */
  public final Map<String, Object> deleteCategory(long id) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeleteCategoryBody(this, id, result));
    return result;
  }

  /**
   * Passes the string on to InsertLocationBody, run directly.
   */
  public final Map<String, Object> addLocation(String category) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    InsertLocationBody task = new InsertLocationBody(this, category, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * The Field goes to UpdateLocationBody, run directly.
   */
  public final Map<String, Object> updateLocation(Field field) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    UpdateLocationBody task = new UpdateLocationBody(this, field, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Runs DeleteLocationBody through daoFactory.execute.
   */
  public final Map<String, Object> deleteLocation(long id) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeleteLocationBody(this, id, result));
    return result;
  }

  /**
   * Hands the whole list to InsertItemsBody in one daoFactory.execute call, not one call per item.
   */
  public final Map<String, Object> saveItems(List<InventoryItem> items) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new InsertItemsBody(this, items, result));
    return result;
  }

  /**
   * Single-item form of saveItems; InsertItemTask returns the reloaded analysis and item lists.
   */
  public final Map<String, Object> insertItem(InventoryItem item) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new InsertItemTask(this, item, result));
    return result;
  }

  /**
   * SaveVendorTask inserts the vendor and returns the vendor list; it is run directly.
   */
  public final Map<String, Object> saveVendor(InventoryVendor vendor) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    SaveVendorTask task = new SaveVendorTask(this, vendor, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Purchases are loaded by LoadAnalysisTask, which passes first and second to queryPurchases.
   */
  public final Map<String, Object> loadPurchases(String first, String second) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    LoadAnalysisTask task = new LoadAnalysisTask(this, result, first, second);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * The purchase header and its lines go to PurchaseItemsTask in one daoFactory.execute call;
   * serviceData is the full analysis list with the recomputed costs.
   */
  public final Map<String, Object> purchaseItems(InventoryPurchase purchase, List<InventoryOperationItem> items) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new PurchaseItemsTask(this, purchase, items, result));
    return result;
  }

  /**
   * Deletes the list in one DeletePurchasesTask; the map gets only serviceStatus.
   */
  public final Map<String, Object> deletePurchases(List<InventoryPurchase> purchases) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeletePurchasesTask(this, purchases, result));
    return result;
  }

  /**
   * Single-id form of deletePurchases; likewise no serviceData.
   */
  public final Map<String, Object> deletePurchase(long id) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeletePurchaseTask(this, id, result));
    return result;
  }

  /**
   * Returns are loaded by LoadReportTask through queryReturns with first and second.
   */
  public final Map<String, Object> loadReturns(String first, String second) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    LoadReportTask task = new LoadReportTask(this, result, first, second);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Counterpart of purchaseItems for returns: ReturnItemsTask subtracts each line from stock and
   * recomputes the cost.
   */
  public final Map<String, Object> returnItems(InventoryReturn inventoryReturn, List<InventoryOperationItem> items) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new ReturnItemsTask(this, inventoryReturn, items, result));
    return result;
  }

  /**
   * Deletes the list in one DeleteReturnsTask; only serviceStatus is set.
   */
  public final Map<String, Object> deleteReturns(List<InventoryReturn> returns) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeleteReturnsTask(this, returns, result));
    return result;
  }

  /**
   * Single-id form of deleteReturns; no serviceData.
   */
  public final Map<String, Object> deleteReturn(long id) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeleteReturnTask(this, id, result));
    return result;
  }

  /**
   * The adjust header and its lines go to AdjustBody through daoFactory.execute.
   */
  public final Map<String, Object> adjustItems(InventoryAdjust adjust, List<InventoryOperationItem> items) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new AdjustBody(this, adjust, items, result));
    return result;
  }

  /**
   * Runs DeleteAdjustsBody with the whole list through daoFactory.execute.
   */
  public final Map<String, Object> deleteAdjusts(List<InventoryAdjust> adjusts) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeleteAdjustsBody(this, adjusts, result));
    return result;
  }

  /**
   * The check header and its lines go to CheckBody through daoFactory.execute.
   */
  public final Map<String, Object> checkItems(InventoryCheck check, List<InventoryOperationItem> items) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new CheckBody(this, check, items, result));
    return result;
  }

  /**
   * Runs DeleteChecksBody with the whole list through daoFactory.execute.
   */
  public final Map<String, Object> deleteChecks(List<InventoryCheck> checks) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeleteChecksBody(this, checks, result));
    return result;
  }

  /**
   * Single-id form of deleteChecks, through DeleteCheckBody.
   */
  public final Map<String, Object> deleteCheck(long id) {
    HashMap<String, Object> result = new HashMap<>();
    this.daoFactory.execute(new DeleteCheckBody(this, id, result));
    return result;
  }

  /**
   * The body run here is CostedAnalysisBody, called directly.
   */
  public final Map<String, Object> loadCheckItems() {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    CostedAnalysisBody task = new CostedAnalysisBody(this, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Fills the map through DishesBody, run directly.
   */
  public final Map<String, Object> loadDishes() {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    DishesBody task = new DishesBody(this, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Fills the map through ModifiersBody, run directly.
   */
  public final Map<String, Object> loadDishModifiers() {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    ModifiersBody task = new ModifiersBody(this, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * This and the recipe methods below run their bodies directly, each with the full
   * InventoryDishRecipe.
   */
  public final Map<String, Object> saveRecipe(InventoryDishRecipe recipe) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    SaveRecipeBody task = new SaveRecipeBody(this, recipe, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Modifier form of saveRecipe, through SaveRecipeModifiersBody.
   */
  public final Map<String, Object> addModifierRecipe(InventoryDishRecipe recipe) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    SaveRecipeModifiersBody task = new SaveRecipeModifiersBody(this, recipe, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * The update goes to UpdateRecipeBody.
   */
  public final Map<String, Object> updateDishRecipe(InventoryDishRecipe recipe) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    UpdateRecipeBody task = new UpdateRecipeBody(this, recipe, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Modifier form of updateDishRecipe, through UpdateRecipeModifiersBody.
   */
  public final Map<String, Object> updateModifierRecipe(InventoryDishRecipe recipe) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    UpdateRecipeModifiersBody task = new UpdateRecipeModifiersBody(this, recipe, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Modifier form of removeRecipeItem, through DeleteRecipeModifiersBody.
   */
  public final Map<String, Object> deleteModifierRecipe(InventoryDishRecipe recipe) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    DeleteRecipeModifiersBody task = new DeleteRecipeModifiersBody(this, recipe, result);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * The two ints are passed to RecipesBody in the same order, after result.
   */
  public final Map<String, Object> loadRecipes(int first, int second) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    RecipesBody task = new RecipesBody(this, result, first, second);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * Passes id and value on to OperationItemsBody after result, run directly.
   */
  public final Map<String, Object> loadOperationItems(long id, int value) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    OperationItemsBody task = new OperationItemsBody(this, result, id, value);
    try { task.execute(); } finally {  }
    return result;
  }

  /**
   * The argument order differs here: InsertTransferBody takes result before transfer and items.
   */
  public final Map<String, Object> transferItems(InventoryTransfer transfer, List<InventoryOperationItem> items) {
    HashMap<String, Object> result = new HashMap<>();
    // The transfer header and its lines run through daoFactory.execute, as the other
    // header-and-lines writes do.
    this.daoFactory.execute(new InsertTransferBody(this, result, transfer, items));
    return result;
  }

  /**
   * Uses no task: it queries transfer lines by number on the calling thread and puts serviceData
   * before serviceStatus, so a query that throws ends the call before either key is set.
   */
  public final Map<String, Object> loadTransferItems(String number) {
    HashMap<String, Object> result = new HashMap<>();
    result.put("serviceData", this.inventoryDao.queryTransferItems(number));
    result.put("serviceStatus", "1");
    return result;
  }

  /**
   * Fills the map through TransferReportBody, run directly with first and second.
   */
  public final Map<String, Object> loadTransferReport(String first, String second) {
    HashMap<String, Object> result = new HashMap<>();
    DaoFactory factory = this.daoFactory;
    TransferReportBody task = new TransferReportBody(this, result, first, second);
    try { task.execute(); } finally {  }
    return result;
  }
}
