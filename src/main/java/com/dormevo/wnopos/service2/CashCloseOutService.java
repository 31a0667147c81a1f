/*
 * Wraps the server's cash close-out actions. Each method serializes its arguments with Gson, sends
 * them with the inherited httpClient to a path under the inherited serverUrl, and builds a new
 * result map. The map holds "serviceStatus", which is "1" on success or the raw reply text
 * otherwise, and may also hold parsed "serviceData". An IOException is printed and reported to
 * ACRA, and the map is then returned empty. Callers must therefore handle a missing status as well
 * as a status other than "1".
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * 
 * 收银结算的服务器端业务接口实现类.
 * 
 */
public final class CashCloseOutService extends ServiceClientBase {

    public CashCloseOutService(Context context) {
        super(context);
    }
    
    /**
     * 
     * 初始化开始现金
     * 
     * @param cashCloseOut cashCloseOut
     * @return 服务器调用状态
     */
    public Map<String, Object> initial(CashCloseOut cashCloseOut) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // Wraps the bean under one key, giving a body like {"cashCloseOut":{...}}. add sends
            // the same shape to its own path.
            String param = "{\"cashCloseOut\":" + gson.toJson(cashCloseOut) + "}";
            String url = serverUrl + "cashCloseOutService/initial.action";
            String json = httpClient.post(url, param);
            // A reply containing "startAmount" is parsed as one CashCloseOut record. Any other
            // reply text becomes the status, so callers compare the status with "1" before reading
            // serviceData.
            if (JsonUtils.containsKey(json, "startAmount")) {
                CashCloseOut obj = gson.fromJson(json, CashCloseOut.class);
                result.put("serviceStatus", "1");
                result.put("serviceData", obj);
            } else {
                result.put("serviceStatus", json);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return result;
    }
    
    /**
     * 
     * 查询某时间内的收银结算
     * 
     * @param fromTime 查询开始时间
     * @param toTime 查询结束时间
     * @return 服务器调用状态
     */
    public Map<String, Object> fetchByTime(String fromTime, String toTime) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, String> params = new HashMap<String, String>();
            params.put("fromTime", fromTime);
            params.put("toTime", toTime);
            // Produces an object like {"fromTime":...,"toTime":...}. Key order follows the
            // HashMap, and JSON object keys carry no order.
            String param = gson.toJson(params);
            String url = serverUrl + "cashCloseOutService/fetch.action";
            String json = httpClient.post(url, param);
            // Uses the same key test as initial, but the reply is parsed as a list here. A reply
            // that passes the test must therefore be a JSON array of records for Gson to read it.
            if (JsonUtils.containsKey(json, "startAmount")) {
                List<CashCloseOut> list = gson.fromJson(json, 
                        new CashCloseOutListTypeToken(this).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
            } else {
                result.put("serviceStatus", json);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return result;
    }

    /**
     * 
     * 查询最新的收银结算
     * 
     * @return 服务器调用状态
     */
    public Map<String, Object> fetchCurrent() {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            String url = serverUrl + "cashCloseOutService/fetchCurrent.action";
            // Sends no parameters. The reply is parsed as a single record, not as a list like
            // fetchByTime.
            String json = httpClient.get(url);
            if (JsonUtils.containsKey(json, "startAmount")) {
                CashCloseOut list = gson.fromJson(json, CashCloseOut.class);
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
            } else {
                result.put("serviceStatus", json);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return result;
    }
    
    /**
     * 
     * 添加收银结算
     * 
     * @param cashCloseOut 收银信息
     * @return 服务器调用状态
     */
    public Map<String, Object> add(CashCloseOut cashCloseOut) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            String param = "{\"cashCloseOut\":" + gson.toJson(cashCloseOut) + "}";
            String url = serverUrl + "cashCloseOutService/add.action";
            String json = httpClient.post(url, param);
            // The reply is not parsed: its text is stored as the status, so the status is "1" only
            // if the server replies with exactly that.
            result.put("serviceStatus", json);
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return result;
    }
    
    /**
     * 删除某一结算.
     * 
     * @param closeOutId 结算Id
     * @return 服务器调用状态
     */
    public Map<String, Object> deleteById(long closeOutId) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, Long> params = new HashMap<String, Long>();
            params.put("closeOutId", closeOutId);
            String param = gson.toJson(params);
            String url = serverUrl + "cashCloseOutService/delete.action";
            // The reply is discarded, and the status is set to "1" whenever the post returns
            // without an IOException. For example, deleteById(42) sends {"closeOutId":42}.
            httpClient.post(url, param);
            result.put("serviceStatus", "1");
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return result;
    }

    /**
     * 删除某一时间段的Cash结算信息.
     * 
     * @param fromTime 开始时间
     * @param endTime 结束时间
     * @return 服务器调用状态
     */
    public Map<String, Object> deleteByTime(String fromTime, String endTime) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, String> params = new HashMap<String, String>();
            params.put("fromTime", fromTime);
            // This action takes the key "endTime", where fetchByTime sends "toTime".
            params.put("endTime", endTime);
            String param = gson.toJson(params);
            String url = serverUrl + "cashCloseOutService/deleteAll.action";
            httpClient.post(url, param);
            // As in deleteById, "1" here only means the request completed without an IOException.
            result.put("serviceStatus", "1");
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return result;
    }
}
