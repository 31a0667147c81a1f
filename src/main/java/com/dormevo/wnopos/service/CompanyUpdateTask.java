/*
 * Updates the given company through the manager's DAO, then sets "serviceStatus" to "1"; no data
 * is returned, and a throwing update leaves the caller's map empty.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CompanyUpdateTask implements TransactionBody {
    final CompanyManager manager;
    final Company company;
    final Map result;

    CompanyUpdateTask(CompanyManager companyManager, Company company, Map map) {
        manager = companyManager;
        this.company = company;
        result = map;
    }

    @Override
    public final void execute() {
        manager.companyDao.updateCompany(company);
        result.put("serviceStatus", "1");
    }
}
