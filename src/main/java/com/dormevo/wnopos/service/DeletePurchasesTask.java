/*
 * Deletes a whole list of purchases with one inventoryDao call and sets serviceStatus "1"; no
 * serviceData is put, and the list reference is passed on as given.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeletePurchasesTask
  implements TransactionBody
{
  final InventoryService service;
  final List purchases;
  final Map result;

  DeletePurchasesTask(InventoryService service, List purchases, Map result)
  {
    this.service = service;
    this.purchases = purchases;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.deletePurchases(this.purchases);
    this.result.put("serviceStatus", "1");
  }
}
