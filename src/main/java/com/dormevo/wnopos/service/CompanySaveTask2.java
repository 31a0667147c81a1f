/*
 * Inserts the given company through the manager's DAO, then sets "serviceStatus" to "1" in the
 * caller's map; if the insert throws, the status is never written and the map stays empty.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CompanySaveTask2 implements TransactionBody {
    final CompanyManager manager;
    final Company company;
    final Map result;

    CompanySaveTask2(CompanyManager companyManager, Company company, Map map) {
        manager = companyManager;
        this.company = company;
        result = map;
    }

    @Override
    public final void execute() {
        manager.companyDao.insertCompany(company);
        result.put("serviceStatus", "1");
    }
}
