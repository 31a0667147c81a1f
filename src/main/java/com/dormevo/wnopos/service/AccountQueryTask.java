/*
 * Holds one order query's five filter and sort strings. When run, it writes the DAO's answer and a
 * status of "1" into the caller's map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class AccountQueryTask implements TransactionBody {
    final AccountQueryService service;
    final Map result;
    final String query;
    final String employees;
    final String status;
    final String order;
    final String sort;

    AccountQueryTask(AccountQueryService service, Map map, String str, String str2, String str3, String str4, String str5) {
        this.service = service;
        this.result = map;
        this.query = str;
        this.employees = str2;
        this.status = str3;
        this.order = str4;
        this.sort = str5;
    }

    @Override
    public final void run() {
        // Data goes in before status, so if the query throws, the map is left without
        // "serviceStatus".
        this.result.put("serviceData", this.service.accountDao.query(this.query, this.employees, this.status, this.order, this.sort));
        this.result.put("serviceStatus", "1");
    }
}
