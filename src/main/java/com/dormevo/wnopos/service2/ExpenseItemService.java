/*
 * Calls the server's expense item actions and returns a map with "serviceStatus" and, on success,
 * "serviceData". add, fetchAll, deleteById and update read a reply containing "name" as a JSON
 * array of ExpenseItem, each through its own type token subclass. Any other reply becomes the
 * status text. deleteAll stores its reply unparsed. An IOException is printed, reported to ACRA,
 * and leaves the map empty.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.ExpenseItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * 
 * 支出种类的服务器端业务接口实现类.
 * 
 */
public final class ExpenseItemService extends ServiceClientBase {

    public ExpenseItemService(Context context) {
        super(context);
    }

    /**
     * 
     * 编辑后添加一个新的支出种类.
     * 
     * @param expenseItem 支出种类
     * @return 服务器调用状态，和新的列表
     */
    public Map<String, Object> add(ExpenseItem expenseItem) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // Wraps the item as {"expenseItem":{...}}; update sends the same shape to a different
            // path.
            String param = "{\"expenseItem\":" + gson.toJson(expenseItem) + "}";
            String url = serverUrl + "expenseItemService/add.action";
            String json = httpClient.post(url, param);
            // A reply holding "name" is parsed as the full item list. Otherwise the reply text
            // becomes the status, so callers must check for "1".
            if (JsonUtils.containsKey(json, "name")) {
                List<ExpenseItem> list = gson.fromJson(json, 
                        new ExpenseItemListTypeToken(this).getType());
                // The entries are put in a different order than in the other methods, which has no
                // effect on a HashMap.
                result.put("serviceData", list);
                result.put("serviceStatus", "1");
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
     * 查询所有的支出种类信息.
     * 
     * @return 服务器调用状态, 和列表信息
     */
    public Map<String, Object> fetchAll() {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            String url = serverUrl + "expenseItemService/fetch.action";
            String json = httpClient.get(url);

            // Sends no parameters. A reply lacking "name" is returned as status text rather than
            // as an empty list.
            if (JsonUtils.containsKey(json, "name")) {
                List<ExpenseItem> objList = gson.fromJson(json, 
                        new ExpenseItemListTypeToken2(this).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", objList);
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
     * 删除所有的支出种类信息.
     * 
     * @return 服务器调用状态
     */
    public Map<String, Object> deleteAll() {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            String url = serverUrl + "expenseItemService/deleteAll.action";
            // Uses GET with no body, and the raw reply becomes the status.
            String json = httpClient.get(url);
            result.put("serviceStatus", json);
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return result;
    }

    /**
     * 
     * 删除某一个支出种类信息.
     * 
     * @param expenseItemId 支出种类Id
     * @return 服务器调用状态
     */
    public Map<String, Object> deleteById(int expenseItemId) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, Object> params = new HashMap<String, Object>();
            // Boxed to Integer, giving a body like {"expenseItemId":3}.
            params.put("expenseItemId", expenseItemId);
            String param = gson.toJson(params);

            String url = serverUrl + "expenseItemService/delete.action";
            String json = httpClient.post(url, param);
            // Uses the same "name" test as the other list methods. On success serviceData is the
            // item list parsed from the reply.
            if (JsonUtils.containsKey(json, "name")) {
                List<ExpenseItem> list = gson.fromJson(json, 
                        new ExpenseItemListTypeToken3(this).getType());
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
     * 更新某一个支出种类信息.
     * 
     * @param expenseItem 支出种类
     * @return 服务器调用状态 和列表
     */
    public Map<String, Object> update(ExpenseItem expenseItem) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            String param = "{\"expenseItem\":" + gson.toJson(expenseItem) + "}";
            String url = serverUrl + "expenseItemService/update.action";
            String json = httpClient.post(url, param);
            // Parsed the same way as add, with ExpenseItemListTypeToken4 supplying the list type.
            if (JsonUtils.containsKey(json, "name")) {
                List<ExpenseItem> list = gson.fromJson(json, 
                        new ExpenseItemListTypeToken4(this).getType());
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
