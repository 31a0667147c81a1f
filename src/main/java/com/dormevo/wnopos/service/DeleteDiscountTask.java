/*
 * Deletes the discount with the given id and returns the remaining discounts in the caller's map,
 * with status "1"; deleteDiscount runs it inside runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteDiscountTask implements TransactionBody {
	final DiscountService service;
	final int discountId;
	final Map result;
	DeleteDiscountTask(final DiscountService service, final int discountId, final Map result) {
		this.service = service;
		this.discountId = discountId;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.discountDao.deleteDiscount(discountId);
		// Read after the delete so the map shows the discounts that remain.
		List<Discount> lst = service.discountDao.getAllDiscounts();
		result.put("serviceStatus", "1");
		result.put("serviceData", lst);
	}
}
