/*
 * Loads every discount into the owner's discounts field; LocalDiscountDao.loadDiscounts reads that
 * field right after execute returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class LoadDiscountsTask implements TransactionBody {

    final LocalDiscountDao localDiscountDao;

    LoadDiscountsTask(LocalDiscountDao localDiscountDao) {
        this.localDiscountDao = localDiscountDao;
    }

    @Override
    public final void execute() {
        localDiscountDao.discounts = localDiscountDao.discountDao.getAllDiscounts();
    }
}
