/*
 * Calls the server's expense category actions and turns each reply into a map with "serviceStatus"
 * and, on success, "serviceData". add, fetchAll, deleteById and update each treat a reply
 * containing "name" as a JSON array of ExpenseCategory. Each of these four parses the array with
 * its own type token subclass, and any other reply is stored as the status text. deleteAll stores
 * the raw reply without parsing it. An IOException is printed, sent to ACRA, and leaves the
 * returned map empty.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * 
 * 支出分类的服务器端业务接口实现类.
 * 
 */
public final class ExpenseCategoryService extends ServiceClientBase {

    public ExpenseCategoryService(Context context) {
        super(context);
    }

    /**
     * 
     * 编辑后添加一个新的支出分类.
     * 
     * @param expenseCategory 支出分类
     * @return 服务器调用状态，和新的列表
     */
    public Map<String, Object> add(ExpenseCategory expenseCategory) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            String param = "{\"expenseCategory\":" + gson.toJson(expenseCategory) + "}";
            String url = serverUrl + "expenseCategoryService/add.action";
            String json = httpClient.post(url, param);
            // On success serviceData holds a whole list of categories parsed from the reply, not
            // just the entry that was added.
            if (JsonUtils.containsKey(json, "name")) {
                List<ExpenseCategory> list = gson.fromJson(json, 
                        new ExpenseCategoryListTypeToken(this).getType());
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
     * 查询所有的支出分类信息.
     * 
     * @return 服务器调用状态, 和列表信息
     */
    public Map<String, Object> fetchAll() {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // get all data
            String url = serverUrl + "expenseCategoryService/fetch.action";
            String json = httpClient.get(url);

            // Sends no parameters. A reply without "name" comes back as status text rather than as
            // an empty list, so check that the status is "1" first.
            if (JsonUtils.containsKey(json, "name")) {
                List<ExpenseCategory> objList = gson.fromJson(json, 
                        new ExpenseCategoryListTypeToken2(this).getType());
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
     * 删除所有的支出分类信息.
     * 
     * @return 服务器调用状态
     */
    public Map<String, Object> deleteAll() {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // delete all data
            String url = serverUrl + "expenseCategoryService/deleteAll.action";
            // Uses GET, whereas deleteById uses POST. The reply text itself becomes the status,
            // with no parsing.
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
     * 删除某一个支出分类信息.
     * 
     * @param expenseCategoryId 支出类别Id
     * @return 服务器调用状态
     */
    public Map<String, Object> deleteById(int expenseCategoryId) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            Map<String, Object> params = new HashMap<String, Object>();
            // The int is boxed, so the body reads like {"expenseCategoryId":7}.
            params.put("expenseCategoryId", expenseCategoryId);
            String param = gson.toJson(params);

            String url = serverUrl + "expenseCategoryService/delete.action";
            String json = httpClient.post(url, param);
            // The reply is read as the category list with the same "name" test used by the other
            // list methods.
            if (JsonUtils.containsKey(json, "name")) {
                List<ExpenseCategory> list = gson.fromJson(json, 
                        new ExpenseCategoryListTypeToken3(this).getType());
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
     * 更新某一个支出分类信息.
     * 
     * @param expenseCategory 支出分类
     * @return 服务器调用状态 和列表
     */
    public Map<String, Object> update(ExpenseCategory expenseCategory) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            Gson gson = new Gson();
            // post data
            String param = "{\"expenseCategory\":" + gson.toJson(expenseCategory) + "}";

            String url = serverUrl + "expenseCategoryService/update.action";
            String json = httpClient.post(url, param);
            if (JsonUtils.containsKey(json, "name")) {
                List<ExpenseCategory> list = gson.fromJson(json, 
                        new ExpenseCategoryListTypeToken4(this).getType());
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
