/*
 * Gathers three totals from the service's cashReportDao: sums for amount types 1 and 2 at one time
 * value, and the payment sum between the start and end strings. It then writes them, with status
 * "1", into the shared map under the cash-in, cash-out and order-amount keys.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CashSummaryTask implements TransactionBody {
    final CashCloseOutService service;
    final long time;
    final String start;
    final String end;
    final Map result;

    CashSummaryTask(CashCloseOutService service, long j, String str, String str2, Map map) {
        this.service = service;
        this.time = j;
        this.start = str;
        this.end = str2;
        this.result = map;
    }

    @Override
    public final void run() {
        double cashInTotal = this.service.cashReportDao.sumAmountByType(1, this.time);
        double cashOutTotal = this.service.cashReportDao.sumAmountByType(2, this.time);
        double cashOrderTotal = this.service.cashReportDao.sumPaymentsByTime(this.start, this.end);
        // All three sums are fetched before any put, so a failing query leaves the map empty.
        this.result.put("serviceStatus", "1");
        this.result.put("serviceCashInAmount", Double.valueOf(cashInTotal));
        this.result.put("serviceCashOutAmount", Double.valueOf(cashOutTotal));
        this.result.put("serviceCashOrderAmount", Double.valueOf(cashOrderTotal));
    }
}
