/*
 * Updates one discount through DiscountService's DAO and returns the whole reloaded discount list
 * with status "1" in the caller's map; updateDiscount runs it through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UpdateDiscountTask implements TransactionBody {
	final DiscountService service;
	final Discount discount;
	final Map result;
	UpdateDiscountTask(final DiscountService service, final Discount discount, final Map result) {
		this.service = service;
		this.discount = discount;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.discountDao.updateDiscount(discount);
	    // Read after the update so the list shows the changed discount.
	    List<Discount> lst = service.discountDao.getAllDiscounts();
		result.put("serviceStatus", "1");
		result.put("serviceData", lst);
	}
}
