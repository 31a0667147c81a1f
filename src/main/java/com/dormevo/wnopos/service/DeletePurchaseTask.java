/*
 * Deletes one purchase by id through inventoryDao and sets serviceStatus "1"; it puts no
 * serviceData, so a caller that shows purchases has to reload them itself.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeletePurchaseTask
  implements TransactionBody
{
  final InventoryService service;
  final long id;
  final Map result;

  DeletePurchaseTask(InventoryService service, long id, Map result)
  {
    this.service = service;
    this.id = id;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.deletePurchase(this.id);
    this.result.put("serviceStatus", "1");
  }
}
