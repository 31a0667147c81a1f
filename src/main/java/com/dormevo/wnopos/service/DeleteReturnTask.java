/*
 * Deletes one return record by id through inventoryDao and sets serviceStatus "1", without putting
 * any serviceData entry in the result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteReturnTask
  implements TransactionBody
{
  final InventoryService service;
  final long id;
  final Map result;

  DeleteReturnTask(InventoryService service, long id, Map result)
  {
    this.service = service;
    this.id = id;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.deleteReturn(this.id);
    this.result.put("serviceStatus", "1");
  }
}
