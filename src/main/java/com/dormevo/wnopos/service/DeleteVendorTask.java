/*
 * Writes the given vendor through inventoryDao.updateVendor, not a delete, then puts serviceStatus
 * "1" and the vendor list queried afterwards as serviceData; InventoryService.updateVendor is the
 * method that runs it.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryVendor;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteVendorTask
  implements TransactionBody
{
  final InventoryService service;
  final InventoryVendor vendor;
  final Map result;

  DeleteVendorTask(InventoryService service, InventoryVendor vendor, Map result)
  {
    this.service = service;
    this.vendor = vendor;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.updateVendor(this.vendor);
    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", this.service.inventoryDao.queryVendors());
  }
}
