/*
 * Passes its four strings to the close-out DAO's deleteByDateRange and sets status "1" once that
 * returns; nothing is read back.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SearchCustomersTask implements TransactionBody {

    final CashCloseOutService service;
    final String keyword;
    final String phone;
    final String email;
    final String cardNo;
    final Map result;

    SearchCustomersTask(CashCloseOutService service, String keyword, String phone, String email, String cardNo, Map result) {
        this.service = service;
        this.keyword = keyword;
        this.phone = phone;
        this.email = email;
        this.cardNo = cardNo;
        this.result = result;
    }

    @Override
    public final void execute() {
        // The four values reach the DAO in constructor order: keyword, phone, email, cardNo.
        service.cashCloseOutDao.deleteByDateRange(keyword, phone, email, cardNo);
        result.put("serviceStatus", "1");
    }
}
