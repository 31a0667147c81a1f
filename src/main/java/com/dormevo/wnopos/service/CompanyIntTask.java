/*
 * Updates a Company through the owning CompanyService's settingDao, passing the index along, and
 * then flags success in the caller's result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CompanyIntTask implements TransactionBody {
   final Company company;
   final int index;
   final Map params;
   final CompanyService owner;

   CompanyIntTask(CompanyService owner, Company company, int index, Map params){
      this.owner = owner;
      this.company = company;
      this.index = index;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.settingDao.updateCompany(this.company, this.index);
      // Set only after updateCompany returns without throwing.
      this.params.put("serviceStatus", "1");
   }
}
