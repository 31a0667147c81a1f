/*
 * Captures List<ExpenseCategory> so Gson can deserialize a typed list. ExpenseCategoryService.add
 * uses it and passes itself to the field.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.ExpenseCategory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of ExpenseCategory.
 * 
 */
final class ExpenseCategoryListTypeToken extends TypeToken<List<ExpenseCategory>> {
    final ExpenseCategoryService service;

    ExpenseCategoryListTypeToken(ExpenseCategoryService service) {
        this.service = service;
    }
}
