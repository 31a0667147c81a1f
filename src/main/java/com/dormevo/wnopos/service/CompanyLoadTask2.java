/*
 * Loads the company via the manager's DAO into the manager's company field, which loadCompany then
 * returns to its caller.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class CompanyLoadTask2 implements TransactionBody {
    final CompanyManager manager;

    CompanyLoadTask2(CompanyManager companyManager) {
        manager = companyManager;
    }

    @Override
    public final void execute() {
        manager.company = manager.companyDao.getCompany();
    }
}
