/*
 * Records a purchase and its item lines, then recomputes each item's stock quantity, amount and
 * unit cost as a weighted average of the old stock and the new purchase. insertPurchase returns
 * the operation id that links each line to the purchase; after the loop the full analysis list is
 * returned as serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.bean.InventoryPurchase;
import com.dormevo.wnopos.database.TransactionBody;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class PurchaseItemsTask
  implements TransactionBody
{
  final InventoryService service;
  final InventoryPurchase purchase;
  final List items;
  final Map result;

  PurchaseItemsTask(InventoryService service, InventoryPurchase purchase, List items, Map result)
  {
    this.service = service;
    this.purchase = purchase;
    this.items = items;
    this.result = result;
  }

  @Override
  public final void execute() {
    String operationId = this.service.inventoryDao.insertPurchase(this.purchase);
    Iterator iterator = this.items.iterator();

    while (iterator.hasNext()) {
      InventoryOperationItem item = (InventoryOperationItem)iterator.next();
      long itemId = item.getItemId();
      float amount = item.getAmount();
      this.service.inventoryDao.insertOperationItem(item, operationId, amount, 0, "inventory_purchase");

      // Takes the first analysis row for this item; an empty list makes get(0) throw.
      InventoryAnalysis analysis = (InventoryAnalysis)this.service.inventoryDao.queryAnalysis(" and itemId = " + itemId).get(0);

      float rate = item.getRate();
      // Example: stock 10 worth 50 plus a line of qty 5 at rate 2 costing 30 gives totalQty 20,
      // totalAmount 80, cost 4. A totalQty of 0 makes the float division NaN or infinite, and the
      // BigDecimal constructor then throws NumberFormatException.
      float totalQty = (float)(item.getQty() * rate + analysis.getQty());
      float totalAmount = (float)(analysis.getAmount() + amount);
      // rounding mode 4 is BigDecimal.ROUND_HALF_UP
      float cost = new BigDecimal(totalAmount / totalQty).setScale(this.service.decimalPlace, 4).floatValue();

      this.service.inventoryDao.updateAnalysisAmounts(cost, totalQty, totalAmount, itemId);
    }

    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", this.service.inventoryDao.queryAnalysis(""));
  }
}
