package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.service.CompanyManager;

import java.util.Map;

/**
 * The company settings of the terminal. They are kept in the local database in both modes: in
 * server mode the version sync writes the server's company there.
 */
public final class CompanyService {
    private Context context;
    private CompanyManager companyService;

    public CompanyService(Context context) {
        this.context = context;
        this.companyService = new CompanyManager();
    }

    public Company fetchCompany() {
        return companyService.loadCompany();
    }

    public Map<String, Object> addCompany(Company company) {
        return companyService.saveCompany(company);
    }

    public Map<String, Object> updateCompany(Company company) {
        return companyService.updateCompany(company);
    }
}
