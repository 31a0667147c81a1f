/*
 * Picks one of two customer back ends on every call by reading the server flag from the app
 * preferences, and passes the call's argument straight through. Both back ends are built once in
 * the constructor and kept for the facade's life, so flipping the setting takes effect on the next
 * call without a new facade. The answer map is whatever the chosen back end returns, handed back
 * unchanged, so callers read its keys the same way whichever path ran.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.service.CustomerManager;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes customer calls to the remote customer service when the server setting is on, otherwise
 * to the local customer manager. The setting is checked again on each call.
 */
public final class CustomerService {
    private AppPreferences settings;
    private Context context;
    private com.dormevo.wnopos.service2.CustomerService customerCrossService;
    private CustomerManager customerService;

    /**
     * All collaborators are created here from the context; the preferences object built here is
     * the one consulted by every method below.
     */
    public CustomerService(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.customerCrossService = new com.dormevo.wnopos.service2.CustomerService(context);
        this.customerService = new CustomerManager();
    }

    public Map<String, Object> addCustomer(Customer customer) {
        // This empty map is replaced by the delegate's answer on both branches, so it never
        // reaches the caller.
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = customerCrossService.addCustomer(customer);
        } else {
            result = customerService.addCustomer(customer);
        }
        return result;
    }

    /**
     * A list import is a single call to the chosen back end's bulk add, not a loop over
     * addCustomer.
     */
    public Map<String, Object> importCustomers(List<Customer> customers) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = customerCrossService.addCustomers(customers);
        } else {
            result = customerService.addCustomers(customers);
        }
        return result;
    }

    public Map<String, Object> updateCustomer(Customer customer) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = customerCrossService.updateCustomer(customer);
        } else {
            result = customerService.updateCustomer(customer);
        }
        return result;
    }

    /**
     * The local manager names this operation removeCustomer; the id here is an int while
     * getCustomer takes a long.
     */
    public Map<String, Object> deleteCustomer(int customerId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = customerCrossService.deleteCustomer(customerId);
        } else {
            result = customerService.removeCustomer(customerId);
        }
        return result;
    }

    /**
     * Removes every customer; "25" when one is still used by an order.
     */
    public Map<String, Object> deleteAllCustomers() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = customerCrossService.deleteAllCustomers();
        } else {
            result = customerService.deleteAllCustomers();
        }
        return result;
    }

    public Map<String, Object> fetchCustomers() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = customerCrossService.fetchCustomers();
        } else {
            result = customerService.loadCustomers();
        }
        return result;
    }

    /**
     * Alias of fetchCustomers, so it follows exactly the same routing and answer.
     */
    public Map<String, Object> loadCustomers() {
        return fetchCustomers();
    }

    public Map<String, Object> getCustomer(long customerId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = customerCrossService.fetchCustomer(customerId);
        } else {
            result = customerService.findCustomer(customerId);
        }
        return result;
    }
}
