/*
 * Company service entry points: each method builds a task over this manager's DAO and runs its
 * execute directly on the calling thread. Loading hands data back through the shared company
 * field, while save and update hand back a new result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.database.CompanyDao;
import com.dormevo.wnopos.database.DaoFactory;

import java.util.HashMap;
import java.util.Map;

public final class CompanyManager {
    Company company;
    private DaoFactory daoFactory = new DaoFactory();
    /**
     * Declared after daoFactory because field initializers run in textual order; above it, the
     * factory would still be null.
     */
    CompanyDao companyDao = daoFactory.getCompanyDao();

    public final Company loadCompany() {
        new CompanyLoadTask2(this).execute();
        return company;
    }


    public final Map<String, Object> updateCompany(final Company company) {
        final Map<String, Object> result = new HashMap<>();
        new CompanyUpdateTask(this, company, result).execute();
        return result;
    }


    public final Map<String, Object> saveCompany(final Company company) {
        final Map<String, Object> result = new HashMap<>();
        new CompanySaveTask2(this, company, result).execute();
        return result;
    }

}
