/*
 * Sends time clock requests to a remote server and hands back a loosely typed result map. Every
 * public method turns its arguments into a JSON body with Gson, appends an action path to the
 * inherited serverUrl, and posts it through the inherited httpClient. The map always carries
 * serviceStatus on success. The fetch, delete and update calls also add serviceData, decoded with
 * one of the package's TypeToken subclasses. The class declares no fields of its own, so its
 * methods need no particular call order.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * Client for the remote time clock service.
 */
public final class TimeClockService extends ServiceClientBase {
	public TimeClockService(final Context context) {
		super(context);
	}

	/**
	 * Posts the work time wrapped as {"workTime": ...} and returns the server's raw reply as
	 * serviceStatus without parsing it. If the post throws IOException, the error goes to ACRA and
	 * the returned map is empty, so callers have to treat a missing serviceStatus key as a
	 * failure.
	 */
	public Map<String, Object> punchIn(WorkTime workTime) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			// The wrapper is built by string concatenation; a null workTime becomes
			// {"workTime":null} because Gson renders null as the text null.
			StringBuffer temp = new StringBuffer("{\"workTime\":");
			temp.append(new Gson().toJson(workTime));
			temp.append("}");
			// The action path is appended directly, so serverUrl has to end with a path separator
			// for the address to be well formed.
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/punchIn.action");
			String serviceResultStr = httpClient.post(sb.toString(), temp.toString());
			response.put("serviceStatus", serviceResultStr);
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return response;
	}

	/**
	 * Sends the work time and the new break together in one body,
	 * {"workTime":...,"breakTime":...}, and, like punchIn, returns only the raw reply as
	 * serviceStatus.
	 */
	public Map<String, Object> startBreak(BreakTime breakTime, WorkTime workTime) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			StringBuffer temp = new StringBuffer();
			Gson gson = new Gson();
			temp.append("{\"workTime\":");
			temp.append(gson.toJson(workTime));
			temp.append(",");
			temp.append("\"breakTime\":");
			temp.append(gson.toJson(breakTime));
			temp.append("}");
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/startBreak.action");
			String serviceResultStr = httpClient.post(sb.toString(), temp.toString());
			response.put("serviceStatus", serviceResultStr);
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return response;
	}

	/**
	 * Same request shape as punchIn, posted to the punchOut action; the reply is passed through
	 * unparsed.
	 */
	public Map<String, Object> punchOut(WorkTime workTime) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			StringBuffer temp = new StringBuffer("{\"workTime\":");
			temp.append(new Gson().toJson(workTime));
			temp.append("}");
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/punchOut.action");
			String serviceResultStr = httpClient.post(sb.toString(), temp.toString());
			response.put("serviceStatus", serviceResultStr);
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return response;
	}

	/**
	 * Identifies the break and work time by id instead of sending beans: the four arguments go
	 * into a map that Gson writes as a flat JSON object. For example, breakTimeId 5 and workTimeId
	 * 9 become "breakTimeId":5 and "workTimeId":9 as numbers. The endDateTime argument travels
	 * under the key endBreakTime.
	 */
	public Map<String, Object> endBreak(String endDateTime, long breakTimeId, int punchStatus, long workTimeId) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			// Field order in the JSON follows HashMap iteration, not insertion order, so the
			// body's key order is not fixed.
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("endBreakTime", endDateTime);
			temp.put("breakTimeId", breakTimeId);
			temp.put("punchStatus", punchStatus);
			temp.put("workTimeId", workTimeId);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/endBreak.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			response.put("serviceStatus", serviceResultStr);
		} catch (IOException e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return response;
	}

	/**
	 * Looks up a working time by password. If JsonUtils.hasField finds a userName field in the
	 * reply, the reply is decoded as a single WorkTime object, stored as serviceData, with
	 * serviceStatus "1". Any other reply string is returned as serviceStatus unchanged.
	 */
	public Map<String, Object> fetchWorkingTime(String password) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("password", password);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/fetchWorkingTime.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			// The presence of userName is the only test separating data from a status reply; a
			// payload without it is never decoded.
			if (JsonUtils.hasField(serviceResultStr, "userName")) {
				WorkTime workTime = gson.fromJson(serviceResultStr, WorkTime.class);
				response.put("serviceStatus", "1");
				response.put("serviceData", workTime);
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
	 * Posts userId and the from/to range to the deleteAll action. When the reply has a userName
	 * field, it is decoded as a list of WorkTime through DeleteAllType.
	 */
	public Map<String, Object> deleteAll(long userId, String from, String to) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			// The range strings go out as selectFromDateTime and selectToDateTime; under Gson's
			// default settings, a null one is left out of the body rather than sent as null.
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("userId", userId);
			temp.put("selectFromDateTime", from);
			temp.put("selectToDateTime", to);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/deleteAll.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			if (JsonUtils.hasField(serviceResultStr, "userName")) {
				// A TypeToken subclass is needed because List.class cannot carry its element type;
				// without it Gson would build maps instead of WorkTime objects.
				List<WorkTime> list = gson.fromJson(serviceResultStr,
						new DeleteAllType(this).getType());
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
	 * Like deleteAll, but also names the break by breakTimeId; the decoded list uses
	 * DeleteBreakType.
	 */
	public Map<String, Object> deleteBreak(long breakTimeId, long userId, String from, String to) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("breakTimeId", breakTimeId);
			temp.put("userId", userId);
			temp.put("selectFromDateTime", from);
			temp.put("selectToDateTime", to);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/deleteBreak.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			if (JsonUtils.hasField(serviceResultStr, "userName")) {
				List<WorkTime> list = gson.fromJson(serviceResultStr,
						new DeleteBreakType(this).getType());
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
	 * Like deleteBreak, keyed by workTimeId instead, posted to deleteWork and decoded with
	 * DeleteWorkType.
	 */
	public Map<String, Object> deleteWork(long workTimeId, long userId, String from, String to) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("workTimeId", workTimeId);
			temp.put("userId", userId);
			temp.put("selectFromDateTime", from);
			temp.put("selectToDateTime", to);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/deleteWork.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			if (JsonUtils.hasField(serviceResultStr, "userName")) {
				List<WorkTime> list = gson.fromJson(serviceResultStr,
						new DeleteWorkType(this).getType());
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
	 * Sends the whole BreakTime nested under breakTime alongside the user and range keys, and
	 * decodes a WorkTime list from a reply containing userName.
	 */
	public Map<String, Object> updateBreak(BreakTime breakTime, long userId, String from, String to) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> temp = new HashMap<String, Object>();
			// Gson writes the nested bean inside the map as a JSON object, not as a string.
			temp.put("breakTime", breakTime);
			temp.put("userId", userId);
			temp.put("selectFromDateTime", from);
			temp.put("selectToDateTime", to);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/updateBreak.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			if (JsonUtils.hasField(serviceResultStr, "userName")) {
				List<WorkTime> list = gson.fromJson(serviceResultStr,
						new UpdateBreakType(this).getType());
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
	 * Same as updateBreak, but nests a WorkTime under workTime and decodes with UpdateWorkType.
	 */
	public Map<String, Object> updateWork(WorkTime workTime, long userId, String from, String to) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("workTime", workTime);
			temp.put("userId", userId);
			temp.put("selectFromDateTime", from);
			temp.put("selectToDateTime", to);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/updateWork.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			if (JsonUtils.hasField(serviceResultStr, "userName")) {
				List<WorkTime> list = gson.fromJson(serviceResultStr,
						new UpdateWorkType(this).getType());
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
	 * Posts userId and the range and returns the WorkTime list, decoded with FetchWorkTimeType,
	 * when the reply has userName.
	 */
	public Map<String, Object> fetchWorkTime(long userId, String from, String to) {
		Map<String, Object> response = new HashMap<String, Object>();
		try {
			Gson gson = new Gson();
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("userId", userId);
			temp.put("selectFromDateTime", from);
			temp.put("selectToDateTime", to);
			String parameter = gson.toJson(temp);
			StringBuffer sb = new StringBuffer(serverUrl);
			sb.append("timeClockService/fetchWorkTime.action");
			String serviceResultStr = httpClient.post(sb.toString(), parameter);
			if (JsonUtils.hasField(serviceResultStr, "userName")) {
				// A malformed reply makes fromJson throw JsonSyntaxException, an unchecked
				// exception the IOException handler does not catch, so it reaches the caller.
				List<WorkTime> list = gson.fromJson(serviceResultStr,
						new FetchWorkTimeType(this).getType());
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
