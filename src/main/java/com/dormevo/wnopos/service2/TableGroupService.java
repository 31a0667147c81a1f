/*
 * Sends table-group changes and queries to the server and returns each result as a fresh status
 * map. Every method appends an action path to the inherited serverUrl and uses the inherited
 * httpClient. Add/update, delete and fetch parse a reply containing "name" into a list of
 * TableGroup objects under "serviceData", with "serviceStatus" set to "1"; otherwise the raw reply
 * is the status. deleteAllTableGroups never parses. On IOException the error is printed and
 * reported to ACRA, and an empty map is returned.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.TableGroup;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class TableGroupService
        extends ServiceClientBase
{
    public TableGroupService(Context context)
    {
        super(context);
    }

    /**
     * Posts the group wrapped as {"tableGroup":...}; unlike the modifier update, the argument is
     * serialized as given and not changed.
     */
    public final Map<String, Object> addOrUpdateTableGroup(TableGroup tableGroup) {
        Map<String, Object> map = new HashMap<>();

        try {
            Gson gson = new Gson();
            String content = (new StringBuilder("{\"tableGroup\":")).append(gson.toJson(tableGroup)).append("}").toString();
            String url = (new StringBuilder(serverUrl)).append("mgrTableGroupService/addUpdate.action").toString();
            String response = httpClient.post(url, content);
            // The substring test alone picks the branch, so an empty array reply "[]" goes back
            // raw as serviceStatus.
            if (JsonUtils.contains(response, "name")) {
                // The token carries List<TableGroup> so Gson creates TableGroup elements rather
                // than generic maps.
                List list = (List) gson.fromJson(response, new TableGroupListToken1(this).getType());
                map.put("serviceStatus", "1");
                map.put("serviceData", list);
            } else {
                map.put("serviceStatus", response);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return map;
    }

    /**
     * Posts the id as one JSON field, for example 7 becomes {"tableGroupId":7}; the reply is
     * treated like addOrUpdateTableGroup's.
     */
    public final Map<String, Object> deleteTableGroup(long tableGroupId)
    {
        Map<String, Object> map = new HashMap<>();

        try {
            Gson gson = new Gson();
            HashMap hashMap = new HashMap();
            hashMap.put("tableGroupId", tableGroupId);
            String content = gson.toJson(hashMap);
            String url = (new StringBuilder(serverUrl)).append("mgrTableGroupService/delete.action").toString();
            String response = httpClient.post(url, content);
            if (JsonUtils.contains(response, "name")) {
                List list = (List) gson.fromJson(response, new TableGroupListToken2(this).getType());
                map.put("serviceStatus", "1");
                map.put("serviceData", list);
            } else {
                map.put("serviceStatus", response);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return map;
    }

    /**
     * Uses a GET with no body and no "name" check; a completed request stores the raw reply as
     * serviceStatus and never sets serviceData.
     */
    public final Map<String, Object> deleteAllTableGroups()
    {
        Map<String, Object> map = new HashMap<>();

        try {
            String url = (new StringBuilder(serverUrl)).append("mgrTableGroupService/deleteAll.action").toString();
            String response = httpClient.get(url);
            map.put("serviceStatus", response);
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return map;
    }

    /**
     * Uses a GET with no body; on success serviceData holds the table groups listed in the reply.
     */
    public final Map<String, Object> fetchTableGroups()
    {
        Map<String, Object> map = new HashMap<>();

        try {
            Gson gson = new Gson();
            String url = (new StringBuilder(serverUrl)).append("mgrTableGroupService/fetch.action").toString();
            String response = httpClient.get(url);
            if (JsonUtils.contains(response, "name")) {
                List list = (List) gson.fromJson(response, new TableGroupListToken3(this).getType());
                map.put("serviceStatus", "1");
                map.put("serviceData", list);
            } else {
                map.put("serviceStatus", response);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return map;
    }
}
