/*
 * Type token for List<ExpenseItem>, used by ExpenseItemService.update to parse the item list in
 * the update reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.ExpenseItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of ExpenseItem.
 * 
 */
final class ExpenseItemListTypeToken4 extends TypeToken<List<ExpenseItem>> {
    final ExpenseItemService service;

    ExpenseItemListTypeToken4(ExpenseItemService service) {
        this.service = service;
    }
}
