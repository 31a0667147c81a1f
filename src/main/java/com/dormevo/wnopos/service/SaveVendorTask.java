/*
 * Inserts a new vendor through inventoryDao.insertVendor, then puts serviceStatus "1" and the
 * vendor list queried afterwards as serviceData; InventoryService.saveVendor runs it directly
 * rather than through daoFactory.execute.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryVendor;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SaveVendorTask
  implements TransactionBody
{
  final InventoryService service;
  final InventoryVendor vendor;
  final Map result;

  SaveVendorTask(InventoryService service, InventoryVendor vendor, Map result)
  {
    this.service = service;
    this.vendor = vendor;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.insertVendor(this.vendor);
    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", this.service.inventoryDao.queryVendors());
  }
}
