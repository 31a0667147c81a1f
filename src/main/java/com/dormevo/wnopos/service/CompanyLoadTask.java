/*
 * Loads company values through branchDao and stores them on the owning CompanyService, whose
 * companyValues field the caller reads after run returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class CompanyLoadTask implements TransactionBody {
   final CompanyService owner;

   CompanyLoadTask(CompanyService owner){
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.companyValues = this.owner.branchDao.loadCompanyValues();
   }
}
