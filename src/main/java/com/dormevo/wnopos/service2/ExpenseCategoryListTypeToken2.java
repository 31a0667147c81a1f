/*
 * Type token for List<ExpenseCategory>, created by ExpenseCategoryService.fetchAll to parse the
 * full category list from the reply.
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
final class ExpenseCategoryListTypeToken2 extends TypeToken<List<ExpenseCategory>> {
    final ExpenseCategoryService service;

    ExpenseCategoryListTypeToken2(ExpenseCategoryService service) {
        this.service = service;
    }
}
