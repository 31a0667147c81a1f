package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.PriceSchedule;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * Every call treats a reply containing "name" as the PriceSchedule list with status "1". Any other
 * reply becomes serviceStatus verbatim. IOException goes to ACRA and leaves the map empty.
 */
public final class PriceScheduleService extends ServiceClientBase {

	/**
	 * Service initialization.
	 * @param context
	 * 			  the context.
	 */
	public PriceScheduleService(Context context) {
		super(context);
	}

	/**
	 * add priceSchedule.
	 * 
	 * @param priceSchedule
	 *            the priceSchedule information which will be added.
	 * @return Map<String,Object> {serviceStatus:this String value of the result
	 *         of the operation.serviceData:this List<PriceSchedule> value of
	 *         the result of the operation.}
	 */
	public final Map<String, Object> add(PriceSchedule priceSchedule) {
		Map<String, Object> mapFm = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			// The bean is wrapped by hand, giving a body like {"priceSchedule":{...}}. Add and
			// update send the same shape.
			String jSon = "{\"priceSchedule\":" + gson.toJson(priceSchedule)
					+ "}";
			String url = serverUrl + "priceScheduleService/add.action";
			String result = httpClient.post(url,jSon);
			// Success is judged by "name" appearing in the reply text, not by a status field.
			if (JsonUtils.contains(result,"name")) {
				List<PriceSchedule> list = gson.fromJson(result,
						new PriceScheduleListTypeA(this).getType());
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

	/**
	 * update priceSchedule.
	 * 
	 * @param priceSchedule
	 *            the priceSchedule information which will be updated.
	 * @return Map<String,Object> {serviceStatus:this String value of the result
	 *         of the operation.serviceData:this List<PriceSchedule> value of
	 *         the result of the operation.}
	 */
	public final Map<String, Object> update(PriceSchedule priceSchedule) {
		Map<String, Object> mapFm = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			String jSon = "{\"priceSchedule\":" + gson.toJson(priceSchedule)
					+ "}";
			String url = serverUrl + "priceScheduleService/update.action";
			String result = httpClient.post(url,jSon);
			// The update reply is parsed as a list, the same as the add reply.
			if (JsonUtils.contains(result,"name")) {
				List<PriceSchedule> list = gson.fromJson(result,
						new PriceScheduleListTypeB(this).getType());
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

	/**
	 * delete priceSchedule.
	 * 
	 * @param priceScheduleId
	 * @return Map<String,Object> {serviceStatus:this String value of the result
	 *         of the operation.serviceData:this List<PriceSchedule> value of
	 *         the result of the operation.}
	 */
	public final Map<String, Object> delete(long priceScheduleId) {
		Map<String, Object> mapFm = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			// Delete sends only the id, under the key "priceScheduleId".
			map.put("priceScheduleId", priceScheduleId);
			String jSon = gson.toJson(map);
			String url = serverUrl + "priceScheduleService/delete.action";
			String result = httpClient.post(url,jSon);
			// After a delete the reply is still parsed as a list, so success needs "name"
			// somewhere in it.
			if (JsonUtils.contains(result,"name")) {
				List<PriceSchedule> list = gson.fromJson(result,
						new PriceScheduleListTypeC(this).getType());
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

	/**
	 * fetch priceSchedule.
	 * 
	 * @return Map<String,Object> {serviceStatus:this String value of the result
	 *         of the operation.serviceData:this List<PriceSchedule> value of
	 *         the result of the operation.}
	 */
	public final Map<String, Object> fetch() {
		Map<String, Object> mapFm = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			String url = serverUrl + "priceScheduleService/fetch.action";
			// Fetch is a GET with no request body.
			String result = httpClient.get(url);
			if (JsonUtils.contains(result,"name")) {
				List<PriceSchedule> list = gson.fromJson(result,
						new PriceScheduleListTypeD(this).getType());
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
