/*
 * Deletes one inventory item by id, then rebuilds the analysis rows and the item list into an
 * InventoryAnalysisDTO and stores it as serviceData, so the caller gets both lists back in the
 * same result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteItemTask
  implements TransactionBody
{
  final InventoryService service;
  final long id;
  final Map result;

  DeleteItemTask(InventoryService service, long id, Map result)
  {
    this.service = service;
    this.id = id;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.deleteItem(this.id);

    InventoryAnalysisDTO dto = new InventoryAnalysisDTO();
    // An empty filter adds no itemId clause, unlike the purchase and return tasks.
    dto.setAnalysis(this.service.inventoryDao.queryAnalysis(""));
    dto.setItems(this.service.inventoryDao.queryItems());
    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", dto);
  }
}
