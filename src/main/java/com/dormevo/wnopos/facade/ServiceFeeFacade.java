/*
 * Adds, saves, deletes and loads service fees, each time choosing the remote service fee client or
 * the local service by the server-enabled preference. The chosen backend's map is returned
 * untouched. A separate list method always reads local fees.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.service.ServiceFeeService;
import com.dormevo.wnopos.service2.ServiceFeeClient;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceFeeFacade {
    private AppPreferences settings;
    private ServiceFeeClient serviceFeeCrossService;
    private ServiceFeeService serviceFeeService;

    public ServiceFeeFacade(Context context) {
        this.settings = new AppPreferences(context);
        this.serviceFeeCrossService = new ServiceFeeClient(context);
        this.serviceFeeService = new ServiceFeeService();
    }

    /**
     * Server mode sends this as an update, while local mode calls save; addServiceFee is the
     * separate create path on both backends.
     */
    public Map<String, Object> saveServiceFee(ServiceFee serviceFee) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = serviceFeeCrossService.updateServiceFee(serviceFee);
        } else {
            result = serviceFeeService.saveServiceFee(serviceFee);
        }
        return result;
    }

    public Map<String, Object> addServiceFee(ServiceFee serviceFee) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = serviceFeeCrossService.addServiceFee(serviceFee);
        } else {
            result = serviceFeeService.addServiceFee(serviceFee);
        }
        return result;
    }

    /**
     * Fee ids are ints here.
     */
    public Map<String, Object> deleteServiceFee(int serviceFeeId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = serviceFeeCrossService.deleteServiceFee(serviceFeeId);
        } else {
            result = serviceFeeService.deleteServiceFee(serviceFeeId);
        }
        return result;
    }

    /**
     * Returns the map response of the active backend, unlike listServiceFees, which returns local
     * objects only.
     */
    public Map<String, Object> loadServiceFees() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = serviceFeeCrossService.fetchServiceFees();
        } else {
            result = serviceFeeService.getServiceFees();
        }
        return result;
    }

    /**
     * Reads local fees whatever the mode.
     */
    public List<ServiceFee> listServiceFees() {
        return serviceFeeService.loadServiceFees();
    }
}
