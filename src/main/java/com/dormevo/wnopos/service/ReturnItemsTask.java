/*
 * Records a return and its item lines, then takes each line's quantity and amount off the item's
 * stock totals and recomputes the unit cost from what is left. insertReturn yields the operation
 * id that links the lines; the refreshed analysis list is returned as serviceData with
 * serviceStatus "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.bean.InventoryReturn;
import com.dormevo.wnopos.database.TransactionBody;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ReturnItemsTask
  implements TransactionBody
{
  final InventoryService service;
  final InventoryReturn inventoryReturn;
  final List items;
  final Map result;

  ReturnItemsTask(InventoryService service, InventoryReturn inventoryReturn, List items, Map result)
  {
    this.service = service;
    this.inventoryReturn = inventoryReturn;
    this.items = items;
    this.result = result;
  }

  @Override
  public final void execute() {
    String operationId = this.service.inventoryDao.insertReturn(this.inventoryReturn);

    Iterator iterator = this.items.iterator();
    while (iterator.hasNext()) {
      InventoryOperationItem item = (InventoryOperationItem)iterator.next();
      long itemId = item.getItemId();
      float qty = item.getQty();
      float amount = item.getAmount();

      this.service.inventoryDao.insertOperationItem(item, operationId, amount, 1, "inventory_return");
      // Takes the first analysis row for this item; an empty list makes get(0) throw.
      InventoryAnalysis analysis = (InventoryAnalysis)this.service.inventoryDao.queryAnalysis(" and itemId = " + itemId).get(0);

      // Example: stock 20 worth 80, returning qty 5 costing 30 leaves 15 worth 50, and with
      // decimalPlace 2 the cost becomes 3.33. The quantity is taken as is, with no rate factor.
      double remainingAmount = analysis.getAmount() - amount;
      double remainingQty = analysis.getQty() - qty;
      float newAmount = (float)remainingAmount;
      float newQty = (float)remainingQty;
      // keep the previous cost when no stock is left
      float cost = (float)analysis.getCost();
      if (newQty > 0.0F)
        cost = new BigDecimal(newAmount / newQty).setScale(this.service.decimalPlace, 4).floatValue();

      // A zero or negative remainder is written back as it is; nothing clamps it at zero.
      this.service.inventoryDao.updateAnalysisAmounts(cost, newQty, newAmount, itemId);
    }

    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", this.service.inventoryDao.queryAnalysis(""));
  }
}
