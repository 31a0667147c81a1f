/*
 * Sends customer add, bulk add, update, delete, delete-all and fetch requests to the server and
 * wraps each reply in a result map. Each method serializes its arguments with Gson and posts them
 * to serverUrl plus a customerService path through the inherited httpClient. Where a parsed result
 * is expected, a reply containing a "name" key counts as success. On success the parsed customers
 * go under serviceData with serviceStatus "1"; otherwise the raw reply becomes serviceStatus. The
 * two delete methods never parse their reply. An IOException is printed and reported to ACRA and
 * leaves the map empty.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Customer;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class CustomerService extends ServiceClientBase {

    public CustomerService(Context context) {
        super(context);
    }

    public final Map<String, Object> addCustomer(Customer customer) {
        // The map stays empty if the request throws IOException, so callers should not assume
        // serviceStatus is present.
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            // The body is built by hand as {"customer":{...}}, with Gson's output for the customer
            // spliced in as the value.
            StringBuilder body = (new StringBuilder()).append("{\"customer\":").append(gson.toJson(customer)).append("}");
            String url = this.serverUrl + "customerService/add.action";
            String response = super.httpClient.request(url, body.toString());
            // Success is keyed on "name" here, not on "code" as in the currency calls. A reply
            // without it is handed back raw as serviceStatus.
            if (JsonUtils.hasKey(response, "name")) {
                List list = (List) gson.fromJson(response, (new CustomerAddListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> addCustomers(List<Customer> customers) {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            // The whole list goes in one request as {"customerList":[...]}; an empty list gives
            // {"customerList":[]}.
            StringBuilder body = (new StringBuilder()).append("{\"customerList\":").append(gson.toJson(customers)).append("}");
            String url = this.serverUrl + "customerService/addAll.action";
            String response = super.httpClient.request(url, body.toString());
            if (JsonUtils.hasKey(response, "name")) {
                List list = (List) gson.fromJson(response, (new CustomerAddAllListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> updateCustomer(Customer customer) {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            StringBuilder body = (new StringBuilder()).append("{\"customer\":").append(gson.toJson(customer)).append("}");
            String url = this.serverUrl + "customerService/update.action";
            String response = super.httpClient.request(url, body.toString());
            if (JsonUtils.hasKey(response, "name")) {
                List list = (List) gson.fromJson(response, (new CustomerUpdateListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> deleteCustomer(int customerId) {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            HashMap params = new HashMap();
            // The id is boxed and sent as {"customerId":n}. The reply is never parsed, so callers
            // read the outcome from the raw serviceStatus string.
            params.put("customerId", customerId);
            String body = gson.toJson(params);
            String url = this.serverUrl + "customerService/delete.action";
            String response = super.httpClient.request(url, body);
            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> deleteAllCustomers() {
        HashMap result = new HashMap();

        try {
            // An empty HashMap serializes to {}, so the delete-all request carries an empty JSON
            // object as its body.
            HashMap params = new HashMap();
            Gson gson = new Gson();
            String body = gson.toJson(params);
            String url = this.serverUrl + "customerService/deleteAll.action";
            String response = super.httpClient.request(url, body);
            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> fetchCustomers() {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            String url = this.serverUrl + "customerService/fetch.action";
            // Fetch sends no parameters, so it uses the request overload that takes only the URL.
            String response = super.httpClient.request(url);
            if (JsonUtils.hasKey(response, "name")) {
                List list = (List) gson.fromJson(response, (new CustomerFetchListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> fetchCustomer(long customerId) {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            HashMap params = new HashMap();
            // customerId is a long here, unlike the int in deleteCustomer. Gson writes it as a
            // JSON number, for example {"customerId":42}.
            params.put("customerId", customerId);
            String body = gson.toJson(params);
            String url = this.serverUrl + "customerService/fetchCustomer.action";
            String response = super.httpClient.request(url, body);
            if (JsonUtils.hasKey(response, "name")) {
                // This reply is a single customer object, not a list, so it is parsed straight
                // into Customer without a type token.
                Customer customer = gson.fromJson(response, Customer.class);
                result.put("serviceStatus", "1");
                result.put("serviceData", customer);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }
}
