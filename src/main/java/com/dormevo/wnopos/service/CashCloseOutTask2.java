package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CashCloseOutTask2
  implements TransactionBody
{
  final CashCloseOutService service;
  final CashCloseOut cashCloseOut;
  final Map result;

  CashCloseOutTask2(CashCloseOutService service, CashCloseOut cashCloseOut, Map result)
  {
    this.service = service;
    this.cashCloseOut = cashCloseOut;
    this.result = result;
  }

  /**
   * Closes the close-out and starts the next through cashCloseOutDao, and writes only
   * serviceStatus. No serviceData entry is put.
   */
  @Override
  public final void execute() {
    this.service.cashCloseOutDao.saveAndStartNext(this.cashCloseOut);
    this.result.put("serviceStatus", "1");
  }
}
