/*
 * Posts void reason notes to a remote server and returns a result map built the same way as in
 * TimeClockService. Each method sends a JSON body to a voidReasonService action under serverUrl. A
 * reply containing a name field is decoded as a list of Note through a matching TypeToken subclass
 * and stored as serviceData with serviceStatus "1". Any other reply becomes serviceStatus as is.
 * An IOException is reported to ACRA and leaves the map empty.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Note;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * Client for the remote void reason service.
 */
public final class VoidReasonService extends ServiceClientBase {
	public VoidReasonService(final Context context) {
		super(context);
	}

	/**
	 * Wraps the note as {"note":...} by string concatenation; updateVoidReason sends the same
	 * body, so the two calls differ only by action path.
	 */
	public Map<String, Object> addVoidReason(Note note) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			StringBuffer temp = new StringBuffer("{\"note\":");
			temp.append(gson.toJson(note)).append("}");
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("voidReasonService/add.action");
			String serviceResultStr = httpClient
					.post(sb.toString(), temp.toString());
			// The check here is for a name field, whereas the time clock calls look for userName.
			if (JsonUtils.hasField(serviceResultStr, "name")) {
				List<Note> list = gson.fromJson(serviceResultStr,
						new AddVoidReasonType(this).getType());
				response.put("serviceStatus", "1");
				response.put("serviceData", list);
			} else {
				response.put("serviceStatus", serviceResultStr);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return response;
	}

	public Map<String, Object> updateVoidReason(Note note) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			StringBuffer temp = new StringBuffer("{\"note\":");
			temp.append(gson.toJson(note)).append("}");
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("voidReasonService/update.action");
			String serviceResultStr = httpClient
					.post(sb.toString(), temp.toString());
			if (JsonUtils.hasField(serviceResultStr, "name")) {
				List<Note> list = gson.fromJson(serviceResultStr,
						new UpdateVoidReasonType(this).getType());
				response.put("serviceStatus", "1");
				response.put("serviceData", list);
			} else {
				response.put("serviceStatus", serviceResultStr);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return response;
	}

	/**
	 * Sends only the id, under noteId, as a JSON number.
	 */
	public Map<String, Object> deleteVoidReason(int id) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("noteId", id);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("voidReasonService/delete.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			if (JsonUtils.hasField(serviceResultStr, "name")) {
				List<Note> list = gson.fromJson(serviceResultStr,
						new DeleteVoidReasonType(this).getType());
				response.put("serviceStatus", "1");
				response.put("serviceData", list);
			} else {
				response.put("serviceStatus", serviceResultStr);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return response;
	}

	public Map<String, Object> fetchVoidReasons() {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> temp = new HashMap<String, Object>();
			// The fetch always asks for reasonType 1; this client offers no way to request another
			// type.
			temp.put("reasonType", 1);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("voidReasonService/fetch.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			// As in TimeClockService, a malformed reply makes fromJson throw an unchecked
			// JsonSyntaxException that the IOException handler does not catch.
			if (JsonUtils.hasField(serviceResultStr, "name")) {
				List<Note> list = gson.fromJson(serviceResultStr,
						new FetchVoidReasonType(this).getType());
				response.put("serviceStatus", "1");
				response.put("serviceData", list);
			} else {
				response.put("serviceStatus", serviceResultStr);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return response;

	}

}
