/*
 * Lists, adds, updates and deletes member gifts through the server's memberGiftService endpoints.
 * Every method follows one path: build an optional Gson body, post it with the inherited
 * httpClient to a path under serverUrl, and test the reply with JsonUtils.isSuccess using the key
 * "enable". On success the reply is decoded into a List of MemberGift and returned under
 * serviceData with serviceStatus "1". On a refused reply the raw text goes back as serviceStatus.
 * Each method decodes through its own TypeToken subclass, and every one of these captures the same
 * List of MemberGift type.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.MemberGift;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class MemberGiftService extends ServiceClientBase {

    public MemberGiftService(final Context context) {
        super(context);
    }

    /**
     * Fetch member gift list.
     * @return response
     */
    public Map<String, Object> fetchGifts() {
        // After an IOException this map is returned with neither serviceStatus nor serviceData
        // set, which callers can tell apart from a refused reply.
        Map<String, Object> serviceData = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            String url = serverUrl + "memberGiftService/fetch.action";
            // This one-argument post sends no request body, so the server applies no filter and
            // all gifts are asked for.
            String jsonOutput = httpClient.post(url);
            // The key "enable" is the success test for every method in this class, including
            // delete and update, because each of them expects a gift list back.
            if (JsonUtils.isSuccess(jsonOutput, "enable")) {
                List<MemberGift> memberGifts = gson.fromJson(
                        jsonOutput, new MemberGiftFetchToken(this).getType());
                serviceData.put("serviceStatus", "1");
                serviceData.put("serviceData", memberGifts);
            } else {
                serviceData.put("serviceStatus", jsonOutput);
            }
        } catch (IOException e) {
            // Only IOException is caught. A reply that passes the success test but is not a valid
            // gift array makes Gson throw an unchecked exception that reaches the caller.
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceData;
    }

    /**
     * Fetch enabled member gift list.
     *
     * @return response
     */
    public Map<String, Object> fetchEnabledGifts() {
        Map<String, Object> serviceData = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            // The body becomes {"enable":true}. It goes to the same fetch.action path as
            // fetchGifts, and only this filter separates the two calls.
            map.put("enable", true);

            String jsonInput = gson.toJson(map);
            String url = serverUrl + "memberGiftService/fetch.action";
            String jsonOutput = httpClient.post(url, jsonInput);
            if (JsonUtils.isSuccess(jsonOutput, "enable")) {
                List<MemberGift> memberGifts = gson.fromJson(
                        jsonOutput, new MemberGiftEnabledToken(this).getType());
                serviceData.put("serviceStatus", "1");
                serviceData.put("serviceData", memberGifts);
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
     * Delete member gift.
     * @param giftId gift id
     * @return response
     */
    public Map<String, Object> deleteGift(int giftId) {
        Map<String, Object> serviceData = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            // The int is boxed and serialized as a JSON number, so deleteGift(7) sends
            // {"giftId":7}. A successful reply is still decoded as a gift list.
            map.put("giftId", giftId);

            String jsonInput = gson.toJson(map);
            String url = serverUrl + "memberGiftService/delete.action";
            String jsonOutput = httpClient.post(url, jsonInput);
            if (JsonUtils.isSuccess(jsonOutput, "enable")) {
                List<MemberGift> memberGifts = gson.fromJson(
                        jsonOutput, new MemberGiftDeleteToken(this).getType());
                serviceData.put("serviceStatus", "1");
                serviceData.put("serviceData", memberGifts);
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
     * Update member gift.
     * @param giftType memberGift
     * @return response
     */
    public Map<String, Object> updateGift(MemberGift giftType) {
        Map<String, Object> serviceData = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            // The gift is nested under "memberGift", giving a body such as {"memberGift":{...}};
            // addGift uses the same wrapper key.
            map.put("memberGift", giftType);

            String jsonInput = gson.toJson(map);
            String url = serverUrl + "memberGiftService/update.action";
            String jsonOutput = httpClient.post(url, jsonInput);
            // Prints the raw update reply to standard output before the success check.
            System.out.println(jsonOutput);
            if (JsonUtils.isSuccess(jsonOutput, "enable")) {
                List<MemberGift> memberGifts = gson.fromJson(
                        jsonOutput, new MemberGiftUpdateToken(this).getType());
                serviceData.put("serviceStatus", "1");
                serviceData.put("serviceData", memberGifts);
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
     * Add member gift.
     * @param memberGift memberGift
     * @return response
     */
    public Map<String, Object> addGift(MemberGift memberGift) {
        Map<String, Object> serviceData = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            // Wrapped under "memberGift" exactly as in updateGift; only the target path add.action
            // differs.
            map.put("memberGift", memberGift);

            String jsonInput = gson.toJson(map);
            String url = serverUrl + "memberGiftService/add.action";
            String jsonOutput = httpClient.post(url, jsonInput);
            if (JsonUtils.isSuccess(jsonOutput, "enable")) {
                List<MemberGift> memberGifts = gson.fromJson(
                        jsonOutput, new MemberGiftAddToken(this).getType());
                serviceData.put("serviceStatus", "1");
                serviceData.put("serviceData", memberGifts);
            } else {
                serviceData.put("serviceStatus", jsonOutput);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return serviceData;
    }
}
