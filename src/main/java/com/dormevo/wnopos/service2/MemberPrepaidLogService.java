/*
 * Reads and adds member prepaid logs through the server's memberPrepaidLogService endpoints.
 * fetchPrepaidLogs posts a date, time and name-or-phone filter and, when JsonUtils.isSuccess
 * accepts the reply with the key "customerName", decodes it into a List of MemberPrepaidLog
 * through MemberPrepaidLogTypeToken. addPrepaidLog posts one log and hands back the raw reply.
 * Both return a map keyed by serviceStatus, and on IOException an empty one.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class MemberPrepaidLogService extends ServiceClientBase {

	public MemberPrepaidLogService(final Context context) {
		super(context);
	}

	/**
	 * Fetch member prepaid logs.
	 * @param startDate startDate
	 * @param endDate endDate
	 * @param startTime startTime
	 * @param endTime endTime
	 * @param namePhone namePhone
	 * @return response
	 */
	public Map<String, Object> fetchPrepaidLogs(String startDate, String endDate, String startTime,
	                                              String endTime, String namePhone) {
		// The result map holds serviceStatus "1" and serviceData on success, the raw reply as
		// serviceStatus on refusal, and nothing after an IOException.
		Map<String, Object> serviceData = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("startDate", startDate);
			map.put("endDate", endDate);
			map.put("startTime", startTime);
			map.put("endTime", endTime);
			map.put("namePhone", namePhone);

			String jsonInput = gson.toJson(map);
			String url = serverUrl + "memberPrepaidLogService/fetch.action";
			String jsonOutput = httpClient.post(url, jsonInput);
			// The key "customerName" decides success; any other reply, including an empty result
			// the check rejects, is returned as text.
			if (JsonUtils.isSuccess(jsonOutput, "customerName")) {
				List<MemberPrepaidLog> memberPrepaidLog = gson.fromJson(
						jsonOutput, new MemberPrepaidLogTypeToken(this).getType());
				serviceData.put("serviceStatus", "1");
				serviceData.put("serviceData", memberPrepaidLog);
			} else {
				serviceData.put("serviceStatus", jsonOutput);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return serviceData;
	}

	/**
	 * addLog.
	 *
	 * @param prepaidLog prepaid log
	 * @return response
	 */
	public Map<String, Object> addPrepaidLog(MemberPrepaidLog prepaidLog) {
		Map<String, Object> serviceData = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			// The log is nested under "memberPrepaidLog", so the body reads
			// {"memberPrepaidLog":{...}}.
			map.put("memberPrepaidLog", prepaidLog);

			String jsonInput = gson.toJson(map);
			String url = serverUrl + "memberPrepaidLogService/add.action";
			String jsonOutput = httpClient.post(url, jsonInput);
			// No success test is made here; the server's reply text is returned as serviceStatus
			// unchanged.
			serviceData.put("serviceStatus", jsonOutput);

		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return serviceData;
    }
}
