/*
 * Sends expense changes and queries to the server. Every request carries fromTime and toTime along
 * with its main argument. add, update and deleteById also pass itemName, while deleteByCategory
 * and fetchByCategory pass categoryName. The list-returning methods read a reply containing "name"
 * as a JSON array of Expense, each through its own type token subclass. Results come back in a map
 * with "serviceStatus" ("1" or the raw reply) and, on success, "serviceData". An IOException is
 * printed, sent to ACRA, and leaves the map empty.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Expense;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * 
 * 支出的服务器端业务接口实现类.
 * 
 */
public final class ExpenseService extends ServiceClientBase {

    public ExpenseService(Context context) {
        super(context);
    }

    /**
     * 
     * 添加一个新的支出.
     * 
     * @param expense 支出信息
     * @param closeOutId 结算Id
     * @param fromTime 查询开始时间
     * @param toTime 查询结束时间
     * @param itemName 支出种类
     * @return 服务器调用状态，和新的列表
     */
    public Map<String, Object> add(Expense expense,long closeOutId, String fromTime, String toTime, String itemName) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("expense", expense);
            params.put("fromTime", fromTime);
            params.put("toTime", toTime);
            params.put("itemName", itemName);
            // The long is boxed and written as a JSON number, for example 5.
            params.put("closeOutId", closeOutId);
            // A null fromTime, toTime or itemName is left out of the body, because Gson skips null
            // map values by default.
            String param = gson.toJson(params);
            String url = serverUrl + "expenseService/add.action";
            String json = httpClient.post(url, param);
            // On success serviceData is a list of Expense parsed from the reply, not the single
            // expense that was sent.
            if (JsonUtils.containsKey(json, "name")) {
                List<Expense> list = gson.fromJson(json, 
                        new ExpenseListTypeToken(this).getType());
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
     * 更新某一个支出信息.
     * 
     * @param expense 支出相关信息
     * @param fromTime 查询开始时间
     * @param toTime 查询结束时间
     * @param itemName 支出种类
     * @return 服务器调用状态 和列表
     */
    public Map<String, Object> update(Expense expense, String fromTime, String toTime, String itemName) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("expense", expense);
            params.put("fromTime", fromTime);
            params.put("toTime", toTime);
            params.put("itemName", itemName);
            // Unlike add, this body carries no closeOutId.
            String param = gson.toJson(params);

            String url = serverUrl + "expenseService/update.action";
            String json = httpClient.post(url, param);
            if (JsonUtils.containsKey(json, "name")) {
                List<Expense> list = gson.fromJson(json, 
                        new ExpenseListTypeToken2(this).getType());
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
     * 删除某一个支出信息.
     * 
     * @param expenseId 支出Id
     * @param fromTime 查询开始时间
     * @param toTime 查询结束时间
     * @param itemName 支出种类
     * @return 服务器调用状态
     */
    public Map<String, Object> deleteById(int expenseId, String fromTime, String toTime, String itemName) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, Object> params = new HashMap<String, Object>();
            // The body reads like {"expenseId":12,"fromTime":...,"toTime":...,"itemName":...}.
            params.put("expenseId", expenseId);
            params.put("fromTime", fromTime);
            params.put("toTime", toTime);
            params.put("itemName", itemName);
            String param = gson.toJson(params);

            String url = serverUrl + "expenseService/delete.action";
            String json = httpClient.post(url, param);
            if (JsonUtils.containsKey(json, "name")) {
                List<Expense> list = gson.fromJson(json, 
                        new ExpenseListTypeToken3(this).getType());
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
     * 删除某一时间段的某一种类的所有的支出信息.
     * 
     * @param fromTime 查询开始时间
     * @param toTime 查询结束时间
     * @param categoryName 支出种类
     * @return 服务器调用状态
     */
    public Map<String, Object> deleteByCategory(String fromTime, String toTime, String categoryName) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("fromTime", fromTime);
            params.put("toTime", toTime);
            // The filter key here is categoryName, whereas add, update and deleteById use
            // itemName.
            params.put("categoryName", categoryName);
            String param = gson.toJson(params);

            String url = serverUrl + "expenseService/deleteAll.action";
            String json = httpClient.post(url, param);
            // The reply is not parsed; its raw text becomes the status, so the status is "1" only
            // if the server replies with exactly that.
            result.put("serviceStatus", json);
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return result;
    }
    
    /**
     * 
     * 查询某一支出分类的某一段时间内的所有的支出.
     * 
     * @param fromTime 查询开始时间
     * @param toTime 查询结束时间
     * @param categoryName 支出种类
     * @return 服务器调用状态, 和列表信息
     */
    public Map<String, Object> fetchByCategory(String fromTime, String toTime, String categoryName) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("fromTime", fromTime);
            params.put("toTime", toTime);
            params.put("categoryName", categoryName);
            String param = gson.toJson(params);

            String url = serverUrl + "expenseService/fetch.action";
            // Sends the query by POST because the filters travel in a JSON body, and
            // httpClient.get here takes only a URL.
            String json = httpClient.post(url, param);
            // Uses the same "name" test as the other list methods. A reply without it is passed
            // back as status text, not as an empty list.
            if (JsonUtils.containsKey(json, "name")) {
                List<Expense> list = gson.fromJson(json, 
                        new ExpenseListTypeToken4(this).getType());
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

}
