/*
 * Captures Map<String, InventoryDishRecipe> as a Gson type so PaymentService.pay can decode its
 * reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class InventoryRecipeMapType extends
		TypeToken<Map<String, InventoryDishRecipe>> {
	InventoryRecipeMapType(PaymentService remotePaymentService) {
	}
}
