package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.CheckOrderItem;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * Each call posts JSON to serverUrl. An IOException is reported to ACRA and leaves the returned
 * map empty.
 */
public final class PaymentService extends ServiceClientBase {

	public PaymentService(Context context) {
		super(context);
	}

	/**
	 * Asks the server to print the receipt of the given order.
	 * 
	 * @param orderId
	 * @return Map<String,Object> {serviceStatus:this String value of the result
	 *         of the operation.}
	 */
	public final Map<String, Object> printReceipt(long orderId) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("orderId", orderId);
			String jSon = gson.toJson(params);
			String url = serverUrl + "paymentService/printReceipt.action";
			String result = httpClient.post(url, jSon);
			// The raw reply is the status, and printReceipt itself never checks for success.
			resultMap.put("serviceStatus", result);
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return resultMap;
	}

	/**
	 * Pay operation, sends the order with its member prepaid and reward
	 * logs to the server.
	 * 
	 * @param order
	 *            the order information.
	 * @param memberPrepaidLog
	 *            the member's prepaid information.
	 * @param memberRewardLog
	 *            the member's reward information.
	 * @param useInvQty
	 *            whether the inventory quantity is used
	 * @return Map<String,Object> {serviceStatus:this String value of the result
	 *         of the operation.}
	 */
	public final Map<String, Object> pay(Order order, MemberPrepaidLog memberPrepaidLog,
			MemberRewardLog memberRewardLog, boolean useInvQty) {
		Map<String, Object> mapFm = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("order", order);
			params.put("memberPrepaidLog", memberPrepaidLog);
			params.put("memberRewardLog", memberRewardLog);
			// The key sent is "useInventoryQty", which differs from the parameter name.
			params.put("useInventoryQty", useInvQty);
			String jSon = gson.toJson(params);
			String url = serverUrl + "paymentService/payment.action";
			String result = httpClient.post(url, jSon);
			// A reply holding "{" is read as a string-keyed map of InventoryDishRecipe and counts
			// as success, with the map as serviceData.
			if (JsonUtils.contains(result, "{")) {
				Gson gSon1 = new Gson();
				Map<String, InventoryDishRecipe> recipeInvQtyMap = gSon1.fromJson(result,
						new InventoryRecipeMapType(this).getType());
				mapFm.put("serviceData", recipeInvQtyMap);
				mapFm.put("serviceStatus", "1");
			}
			// A literal "null" reply also counts as success, but with no serviceData; any other
			// reply is passed on as the status.
			else if(result.equals("null")){
				mapFm.put("serviceStatus", "1");
			} else {
				mapFm.put("serviceStatus", result);
			}
			System.out.println("res    "+result);
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return mapFm;
	}

	/**
	 * check order inventory quantity on the server.
	 * 
	 * @param orderItemList
	 *            order detail information.
	 * @return Map<String,Object> {serviceStatus:this String value of the result
	 *         of the operation, "21" when the inventory is exceeded.
	 *         serviceData: the exceeded order items.}
	 * 
	 */
	public final Map<String, Object> checkInventoryQty(List<OrderItem> orderItemList) {
		Map<String, Object> mapFm = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("orderItemList", orderItemList);
			String jSon = gson.toJson(params);
			String url = serverUrl + "inventoryService/checkInventoryQty.action";
			String result = httpClient.post(url, jSon);
			// Only a reply holding "{" is parsed. Anything else is returned verbatim as
			// serviceStatus.
			if (JsonUtils.contains(result, "{")) {

				Map<String, List<CheckOrderItem>> invQtyMap = gson.fromJson(result,
						new CheckOrderItemMapType(this).getType());
				// An empty map means nothing exceeds stock, so the status is "1". Otherwise the
				// status is "21", with the exceeded items keyed by string as serviceData.
				if (invQtyMap.isEmpty()) {
					mapFm.put("serviceStatus", "1");
				} else {
					mapFm.put("serviceStatus", "21");
					mapFm.put("serviceData", invQtyMap);
				}
			} else {
				mapFm.put("serviceStatus", result);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return mapFm;
	}

}
