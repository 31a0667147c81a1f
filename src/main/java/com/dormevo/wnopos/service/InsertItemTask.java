/*
 * Inserts a new inventory item, then reloads the analysis rows and the item list into an
 * InventoryAnalysisDTO put as serviceData with serviceStatus "1", so the caller gets both lists
 * after the insert in one result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class InsertItemTask
  implements TransactionBody
{
  final InventoryService service;
  final InventoryItem item;
  final Map result;

  InsertItemTask(InventoryService service, InventoryItem item, Map result)
  {
    this.service = service;
    this.item = item;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.insertItem(this.item);

    InventoryAnalysisDTO dto = new InventoryAnalysisDTO();
    // An empty filter adds no itemId clause.
    dto.setAnalysis(this.service.inventoryDao.queryAnalysis(""));
    dto.setItems(this.service.inventoryDao.queryItems());
    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", dto);
  }
}
