/*
 * Gives Gson the full Map<String, List<CheckOrderItem>> type so PaymentService.checkInventoryQty
 * can decode inventory-check replies.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.CheckOrderItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

final class CheckOrderItemMapType extends
		TypeToken<Map<String, List<CheckOrderItem>>> {
	CheckOrderItemMapType(PaymentService remotePaymentService) {
	}
}
