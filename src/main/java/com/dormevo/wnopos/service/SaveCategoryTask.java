/*
 * Inserts a category by name through inventoryDao, then returns the category list queried
 * afterwards as serviceData with serviceStatus "1"; InventoryService.saveCategory runs it
 * directly, not via daoFactory.execute.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SaveCategoryTask
  implements TransactionBody
{
  final InventoryService service;
  final String category;
  final Map result;

  SaveCategoryTask(InventoryService service, String category, Map result)
  {
    this.service = service;
    this.category = category;
    this.result = result;
  }

  @Override
  public final void execute() {
    this.service.inventoryDao.insertCategory(this.category);
    this.result.put("serviceStatus", "1");
    this.result.put("serviceData", this.service.inventoryDao.queryCategories());
  }
}
