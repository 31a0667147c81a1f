/*
 * Saves a Company through the owning CompanyService's settingDao, then puts serviceStatus "1" into
 * the caller's map; no serviceData is added.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CompanySaveTask implements TransactionBody {
   final Company company;
   final Map params;
   final CompanyService owner;

   CompanySaveTask(CompanyService owner, Company company, Map params){
      this.owner = owner;
      this.company = company;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.settingDao.saveCompany(this.company);
      // Skipped if saveCompany throws.
      this.params.put("serviceStatus", "1");
   }
}
