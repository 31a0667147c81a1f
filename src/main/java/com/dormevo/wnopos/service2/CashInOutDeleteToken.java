/*
 * A Gson TypeToken for List<CashInOut>; the subclass keeps the element type at runtime for
 * parsing.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.CashInOut;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CashInOutDeleteToken extends TypeToken<List<CashInOut>> {
	final CashInOutService service;

	CashInOutDeleteToken(CashInOutService service) {
		this.service = service;
	}
}
