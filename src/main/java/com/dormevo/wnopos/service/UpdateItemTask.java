/*
 * Writes changes to an existing inventory item, then builds an InventoryAnalysisDTO from the
 * analysis rows and the item list queried after the update and returns it as serviceData with
 * serviceStatus "1"; InventoryService.updateItem hands it to daoFactory.execute.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdateItemTask
  implements TransactionBody
{
  final InventoryService service;
  final InventoryItem item;
  final Map result;

  UpdateItemTask(InventoryService service, InventoryItem item, Map result)
  {
    this.service = service;
    this.item = item;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.updateItem(this.item);

    InventoryAnalysisDTO dto = new InventoryAnalysisDTO();
    dto.setAnalysis(this.service.inventoryDao.queryAnalysis(""));
    dto.setItems(this.service.inventoryDao.queryItems());
    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", dto);
  }
}
