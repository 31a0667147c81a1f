/*
 * Queries a flag for the given index through the owner's deviceDao and writes it into the owner's
 * flag field instead of returning it, so callers read that field after run.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class IntLoadTask implements TransactionBody {
   final int index;
   final CompanyService owner;

   IntLoadTask(CompanyService owner, int index){
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final void run() {
      this.owner.flag = this.owner.deviceDao.queryFlag(this.index);
   }
}
