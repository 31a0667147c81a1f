/*
 * Deletes a list of return records in one inventoryDao call and sets serviceStatus "1"; the result
 * gets no serviceData, so the caller has to reload returns to show the change.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteReturnsTask
  implements TransactionBody
{
  final InventoryService service;
  final List returns;
  final Map result;

  DeleteReturnsTask(InventoryService service, List returns, Map result)
  {
    this.service = service;
    this.returns = returns;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.deleteReturns(this.returns);
    this.result.put("serviceStatus", "1");
  }
}
