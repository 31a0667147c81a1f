/*
 * Captures List<Expense> for Gson. ExpenseService.add creates it with itself as the service.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Expense;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of Expense.
 * 
 */
final class ExpenseListTypeToken extends TypeToken<List<Expense>> {
    final ExpenseService service;

    ExpenseListTypeToken(ExpenseService service) {
        this.service = service;
    }
}
