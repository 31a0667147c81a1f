/*
 * Captures List<ExpenseItem> for Gson. ExpenseItemService.add creates it and stores itself in the
 * field.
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
final class ExpenseItemListTypeToken extends TypeToken<List<ExpenseItem>> {
    final ExpenseItemService service;

    ExpenseItemListTypeToken(ExpenseItemService service) {
        this.service = service;
    }
}
