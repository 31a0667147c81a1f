/*
 * Posts an item id as JSON to the order-list endpoint and wraps the reply in a status map. A reply
 * that looks like orders becomes a typed List<Order>; any other reply is passed on unchanged as
 * the status.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Order;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class OrderService extends ServiceClientBase {

	public OrderService(Context context) {
		super(context);
	}
	
	/**
	 * Fetch order list by item id.
	 * 
	 * @param itemId item id
	 * @return Map<String, Object>
	 */
	public final Map<String, Object> fetchOrdersByItemId(long itemId) {
		// If the post throws, this map is returned empty, so callers must allow a missing
		// serviceStatus.
		Map<String, Object> mapFm = new HashMap<String, Object>();

		try {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemId", itemId);
			String jSon = gson.toJson(map);
			String url = serverUrl + "orderListService/fetch.action";
			String result = httpClient.post(url, jSon);
			// A reply that mentions orderNum is taken as order JSON, and status "1" marks success.
			if (JsonUtils.contains(result, "orderNum")) {
				List<Order> list = gson.fromJson(result, new OrderListType(this).getType());
				mapFm.put("serviceStatus", "1");
			    mapFm.put("serviceData", list);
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
