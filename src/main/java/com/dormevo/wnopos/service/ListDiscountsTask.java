/*
 * Reads all discounts without writing anything and stores them under "serviceData" with status
 * "1"; listDiscounts calls execute directly instead of using runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListDiscountsTask implements TransactionBody {
	final DiscountService service;
	final Map result;
	ListDiscountsTask(final DiscountService service, final Map result) {
		this.service = service;
		this.result = result;
	}
	@Override
	public final void execute() {
		List<Discount> lst = service.discountDao.getAllDiscounts();
		result.put("serviceStatus", "1");
		result.put("serviceData", lst);
	}
}
