/*
 * Subclassing TypeToken keeps List<CashInOut> at runtime, so getType() lets Gson build CashInOut
 * elements; the given service is stored.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.CashInOut;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CashInOutListToken
        extends TypeToken<List<CashInOut>>
{
    final CashInOutService service;

    CashInOutListToken(CashInOutService pCashInOutService)
    {
        super();
        service = pCashInOutService;
    }
}
