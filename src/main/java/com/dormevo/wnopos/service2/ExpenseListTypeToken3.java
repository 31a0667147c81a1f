/*
 * Type token for List<Expense>, used by ExpenseService.deleteById to parse the expense list in its
 * reply.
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
final class ExpenseListTypeToken3 extends TypeToken<List<Expense>> {
    final ExpenseService service;

    ExpenseListTypeToken3(ExpenseService service) {
        this.service = service;
    }
}
