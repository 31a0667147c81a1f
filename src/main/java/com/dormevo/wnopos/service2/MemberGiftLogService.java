/*
 * Reads and records member gift logs through the server's memberGiftLogService endpoints. Each
 * method wraps its arguments in a map, serializes it with Gson, posts it with the inherited
 * httpClient to a path under serverUrl, and returns a status map. fetchGiftLogs decodes a
 * successful reply into a List of MemberGiftLog through MemberGiftLogTypeToken. addGiftLog returns
 * the raw reply without checking or decoding it.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.MemberGiftLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class MemberGiftLogService extends ServiceClientBase {

    public MemberGiftLogService(final Context context) {
        super(context);
    }

    /**
     * Fetch member gift logs.
     * @param startDate startDate
     * @param endDate endDate
     * @param startTime startTime
     * @param endTime endTime
     * @param namePhone namePhone
     * @return response
     */
    public Map<String, Object> fetchGiftLogs(String startDate, String endDate, String startTime,
                                             String endTime, String namePhone) {
        // On success this map holds serviceStatus "1" and serviceData with the log list. On a
        // refused reply serviceStatus holds the raw reply text. If the post throws IOException the
        // map is returned empty.
        Map<String, Object> serviceData = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // Null arguments are dropped by a default Gson, so an unset filter is absent from the
            // request rather than sent as null.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("startDate", startDate);
            map.put("endDate", endDate);
            map.put("startTime", startTime);
            map.put("endTime", endTime);
            map.put("namePhone", namePhone);

            String jsonInput = gson.toJson(map);
            String url = serverUrl + "memberGiftLogService/fetch.action";
            String jsonOutput = httpClient.post(url, jsonInput);
            // Writes the whole raw reply to standard output on every call, before any success
            // check.
            System.out.println(jsonOutput);
            // Success is judged by JsonUtils.isSuccess with the key "giftName"; only then is the
            // reply parsed as a log list.
            if (JsonUtils.isSuccess(jsonOutput, "giftName")) {
                List<MemberGiftLog> memberGiftLog = gson.fromJson(
                        jsonOutput, new MemberGiftLogTypeToken(this).getType());
                serviceData.put("serviceStatus", "1");
                serviceData.put("serviceData", memberGiftLog);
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
     * add member gift log.
     *
     * @param giftLog giftlog
     * @return response
     */
    public Map<String, Object> addGiftLog(MemberGiftLog giftLog) {
        // The whole log object is nested under the single key "memberGiftLog", so the body looks
        // like {"memberGiftLog":{...}} with the log's fields serialized by Gson.
        Map<String, Object> serviceData = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("memberGiftLog", giftLog);

            String jsonInput = gson.toJson(map);
            String url = serverUrl + "memberGiftLogService/add.action";
            String jsonOutput = httpClient.post(url, jsonInput);
            // The reply is stored as serviceStatus as it came back, with no success test. Callers
            // must read the server's own text to tell whether the add worked.
            serviceData.put("serviceStatus", jsonOutput);

        } catch (IOException e) {
            // On IOException the trace is printed, ACRA reports it, and the empty map is returned.
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceData;
    }
}
