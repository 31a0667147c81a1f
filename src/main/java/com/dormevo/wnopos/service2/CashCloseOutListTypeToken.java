/*
 * Captures List<CashCloseOut> in a subclass so that getType() gives Gson the element type, which
 * erasure would otherwise drop.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of CashCloseOut.
 * 
 */
final class CashCloseOutListTypeToken extends TypeToken<List<CashCloseOut>> {
    final CashCloseOutService service;

    CashCloseOutListTypeToken(CashCloseOutService service) {
        this.service = service;
    }
}
