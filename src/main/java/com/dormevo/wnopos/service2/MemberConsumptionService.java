/*
 * Sends a consumption search filter as JSON to the server's member consumption fetch endpoint and
 * returns the outcome as a status map. fetchConsumptions builds the request body, posts it with
 * the inherited httpClient to a path under the inherited serverUrl, and on success decodes the
 * reply into a List of Order through MemberConsumptionTypeToken.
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

public final class MemberConsumptionService extends ServiceClientBase {

	public MemberConsumptionService(final Context context) {
		super(context);
	}

	/**
	 * Fetch member consumptions.
	 * @param startDate startDate
	 * @param endDate endDate
	 * @param startTime startTime
	 * @param endTime endTime
	 * @param namePhone namePhone
	 * @return response
	 */
	public Map<String, Object> fetchConsumptions(String startDate, String endDate, String startTime,
	                                              String endTime, String namePhone) {
		// On success this map holds serviceStatus "1" plus serviceData with the decoded list. On a
		// refused reply serviceStatus holds the raw reply text. After an IOException it comes back
		// empty.
		Map<String, Object> serviceData = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("startDate", startDate);
			map.put("endDate", endDate);
			map.put("startTime", startTime);
			map.put("endTime", endTime);
			map.put("namePhone", namePhone);

			// A default Gson leaves out map entries whose value is null, so a null filter argument
			// is sent as a missing key rather than as a JSON null.
			String jsonInput = gson.toJson(map);
			String url = serverUrl + "memberConsumptionService/fetch.action";
			String jsonOutput = httpClient.post(url, jsonInput);
			// The reply is decoded only when JsonUtils.isSuccess accepts it with the key
			// "customer"; any other reply is passed back unparsed.
			if (JsonUtils.isSuccess(jsonOutput, "customer")) {
				List<Order> consumptions = gson.fromJson(jsonOutput, new MemberConsumptionTypeToken(this).getType());
				serviceData.put("serviceStatus", "1");
				serviceData.put("serviceData", consumptions);
			} else {
				serviceData.put("serviceStatus", jsonOutput);
			}
		} catch (IOException e) {
			// Only IOException is caught here; a Gson parse failure on the reply is not, and it
			// reaches the caller.
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return serviceData;
	}
}
