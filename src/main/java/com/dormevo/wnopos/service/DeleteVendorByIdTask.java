/*
 * Deletes one vendor by id, then puts serviceStatus "1" and, as serviceData, the vendor list
 * queried after the delete call has returned, so the caller gets a fresh list in the same map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteVendorByIdTask
  implements TransactionBody
{
  final InventoryService service;
  final long id;
  final Map result;

  DeleteVendorByIdTask(InventoryService service, long id, Map result)
  {
    this.service = service;
    this.id = id;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.deleteVendor(this.id);
    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", this.service.inventoryDao.queryVendors());
  }
}
