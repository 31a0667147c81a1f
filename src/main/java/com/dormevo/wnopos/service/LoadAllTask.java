/*
 * Gathers categories, locations, vendors, dish categories, analysis rows, items and modifier
 * groups into one InventoryDTO, queried one after another through inventoryDao, and returns it as
 * serviceData with serviceStatus "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryDTO;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class LoadAllTask
  implements TransactionBody
{
  final InventoryService service;
  final Map result;

  LoadAllTask(InventoryService service, Map result)
  {
    this.service = service;
    this.result = result;
  }

  @Override
  public final void execute() {
    InventoryDTO dto = new InventoryDTO();
    dto.setCategroys(this.service.inventoryDao.queryCategories());
    dto.setLocations(this.service.inventoryDao.queryLocations());
    dto.setVendors(this.service.inventoryDao.queryVendors());
    dto.setDishCate(this.service.inventoryDao.queryDishCategories());
    dto.setAnalysis(this.service.inventoryDao.queryAnalysis(""));
    dto.setItems(this.service.inventoryDao.queryItems());
    dto.setModifierGroups(this.service.inventoryDao.queryModifierGroups());

    // Status is set only after all seven queries return, so a query that throws leaves the map
    // empty.
    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", dto);
  }
}
