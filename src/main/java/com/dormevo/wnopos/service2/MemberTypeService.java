/*
 * Lists, adds, updates and deletes member types through the server's memberTypeService endpoints.
 * Each method posts an optional Gson body with the inherited httpClient to a path under serverUrl,
 * then tests the reply with JsonUtils.isSuccess using the key "name". An accepted reply is decoded
 * into a List of MemberType through a method-specific TypeToken and returned under serviceData
 * with serviceStatus "1". A refused reply is returned as raw text in serviceStatus, and an
 * IOException yields an empty map.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.MemberType;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class MemberTypeService extends ServiceClientBase {

	public MemberTypeService(final Context context) {
		super(context);
	}

	/**
	 * Add member type.
	 * @param memberType memberType info
	 * @return response
	 */
	public Map<String, Object> addMemberType(MemberType memberType) {
		// The map stays empty when the post throws IOException, so a missing serviceStatus marks a
		// transport failure rather than a server refusal.
		Map<String, Object> serviceData = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			// The type is nested under "memberType"; updateMemberType sends the same shape to
			// update.action.
			map.put("memberType", memberType);

			String jsonInput = gson.toJson(map);
			String url = serverUrl + "memberTypeService/add.action";
			String jsonOutput = httpClient.post(url, jsonInput);

			// The key "name" is the success test in all four methods, since each expects the
			// server to answer with a member type list.
			if (JsonUtils.isSuccess(jsonOutput, "name")) {
				List<MemberType> memberTypes = gson.fromJson(jsonOutput, new MemberTypeAddToken(this).getType());
				serviceData.put("serviceStatus", "1");
				serviceData.put("serviceData", memberTypes);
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
	 * Update member type.
	 * @param memberType memberType
	 * @return response
	 */
	public Map<String, Object> updateMemberType(MemberType memberType) {
		Map<String, Object> serviceData = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("memberType", memberType);

			String jsonInput = gson.toJson(map);
			String url = serverUrl + "memberTypeService/update.action";
			String jsonOutput = httpClient.post(url, jsonInput);
			if (JsonUtils.isSuccess(jsonOutput, "name")) {
				// Decoded through MemberTypeUpdateToken; the resulting type is the same List of
				// MemberType that the other tokens capture.
				List<MemberType> memberTypes = gson.fromJson(jsonOutput, new MemberTypeUpdateToken(this).getType());
				serviceData.put("serviceStatus", "1");
				serviceData.put("serviceData", memberTypes);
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
	 * Delete member type.
	 * @param memberTypeId memberType id
	 * @return response
	 */
	public Map<String, Object> deleteMemberType(int memberTypeId) {
		Map<String, Object> serviceData = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> map = new HashMap<String, Object>();
			// The id is sent under "id", unlike the "giftId" key in MemberGiftService, so
			// deleteMemberType(3) posts {"id":3}.
			map.put("id", memberTypeId);

			String jsonInput = gson.toJson(map);
			String url = serverUrl + "memberTypeService/delete.action";
			String jsonOutput = httpClient.post(url, jsonInput);
			if (JsonUtils.isSuccess(jsonOutput, "name")) {
				List<MemberType> memberTypes = gson.fromJson(jsonOutput, new MemberTypeDeleteToken(this).getType());
				serviceData.put("serviceStatus", "1");
				serviceData.put("serviceData", memberTypes);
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
	 * Fetch member type list.
	 * @return response
	 */
	public Map<String, Object> fetchMemberTypes() {
		Map<String, Object> serviceData = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			String url = serverUrl + "memberTypeService/fetch.action";
			// Posted without a body, so no filter accompanies the fetch request.
			String jsonOutput = httpClient.post(url);
			if (JsonUtils.isSuccess(jsonOutput, "name")) {
				List<MemberType> memberTypes = gson.fromJson(jsonOutput, new MemberTypeFetchToken(this).getType());
				serviceData.put("serviceStatus", "1");
				serviceData.put("serviceData", memberTypes);
			} else {
				serviceData.put("serviceStatus", jsonOutput);
			}
		} catch (IOException e) {
			// Only IOException is handled: printed, reported through ACRA, then the empty map is
			// returned.
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return serviceData;
	}
}
