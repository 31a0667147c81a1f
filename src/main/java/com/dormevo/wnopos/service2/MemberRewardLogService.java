/*
 * Reads, adds and redeems member reward logs through the server's memberRewardLogService
 * endpoints. fetchRewardLogs posts a date, time and name-or-phone filter and decodes an accepted
 * reply into a List of MemberRewardLog with MemberRewardLogTypeToken. addRewardLog and
 * redeemRewardLog each post one log wrapped under the same key to different paths and return the
 * raw reply. Every method returns a map keyed by serviceStatus, and the map comes back empty when
 * the post throws IOException.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class MemberRewardLogService extends ServiceClientBase {

	public MemberRewardLogService(final Context context) {
		super(context);
	}

	/**
	 * Fetch member reward logs.
	 * @param startDate startDate
	 * @param endDate endDate
	 * @param startTime startTime
	 * @param endTime endTime
	 * @param namePhone namePhone
	 * @return response
	 */
	public Map<String, Object> fetchRewardLogs(String startDate, String endDate, String startTime,
	                                              String endTime, String namePhone) {
		// On success serviceStatus is "1" and serviceData holds the decoded list. On refusal
		// serviceStatus is the raw reply text.
		Map<String, Object> serviceData = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			// A default Gson omits null values, so a null filter argument never appears in the
			// request body.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("startDate", startDate);
			map.put("endDate", endDate);
			map.put("startTime", startTime);
			map.put("endTime", endTime);
			map.put("namePhone", namePhone);

			String jsonInput = gson.toJson(map);
			String url = serverUrl + "memberRewardLogService/fetch.action";
			String jsonOutput = httpClient.post(url, jsonInput);
			// The reply is parsed only when JsonUtils.isSuccess accepts it with the key
			// "customerName"; Gson errors on a malformed accepted reply are not caught here.
			if (JsonUtils.isSuccess(jsonOutput, "customerName")) {
				List<MemberRewardLog> rewardLogs = gson.fromJson(jsonOutput, new MemberRewardLogTypeToken(this).getType());
				serviceData.put("serviceStatus", "1");
				serviceData.put("serviceData", rewardLogs);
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
     * @param rewardLog reward log
     * @return response
     */
    public Map<String, Object> addRewardLog(MemberRewardLog rewardLog) {
        Map<String, Object> serviceData = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            // The log goes under "memberRewardLog"; redeemRewardLog builds the identical body and
            // differs only in its path.
            map.put("memberRewardLog", rewardLog);

            String jsonInput = gson.toJson(map);
            String url = serverUrl + "memberRewardLogService/add.action";
            String jsonOutput = httpClient.post(url, jsonInput);
            // The raw reply becomes serviceStatus without any success test, so the caller
            // interprets the server's text itself.
            serviceData.put("serviceStatus", jsonOutput);

        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceData;
    }

	/**
	 * RedeemLog.
	 *
	 * @param rewardLog reward log
	 * @return response
	 */
	public Map<String, Object> redeemRewardLog(MemberRewardLog rewardLog) {
		Map<String, Object> serviceData = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			// Same wrapper as addRewardLog: {"memberRewardLog":{...}}. The server tells a redeem
			// apart from an add only by the redeem.action path.
			map.put("memberRewardLog", rewardLog);

			String jsonInput = gson.toJson(map);
			String url = serverUrl + "memberRewardLogService/redeem.action";
			String jsonOutput = httpClient.post(url, jsonInput);
			// As with add, the reply is returned untested and unparsed under serviceStatus.
			serviceData.put("serviceStatus", jsonOutput);

		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return serviceData;
	}
}
