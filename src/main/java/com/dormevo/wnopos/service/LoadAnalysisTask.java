/*
 * Fetches the purchase records for the two string arguments through inventoryDao.queryPurchases
 * and returns them as serviceData; InventoryService.loadPurchases runs it.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class LoadAnalysisTask
  implements TransactionBody
{
  final InventoryService service;
  final Map result;
  final String first;
  final String second;

  LoadAnalysisTask(InventoryService service, Map result, String first, String second)
  {
    this.service = service;
    this.result = result;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void execute() {
    // Status goes in before the query runs, so if the query throws the map already holds
    // serviceStatus "1" but no serviceData.
    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", this.service.inventoryDao.queryPurchases(this.first, this.second));
  }
}
