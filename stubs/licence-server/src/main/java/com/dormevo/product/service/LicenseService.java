/*
 * Stand-in for the licence server and the client the app talks to it with
 * (com.dormevo.product.service.LicenseService). The server is not known and can't be had, so no
 * licence can be checked or activated: every call is refused with status "90" (key not accepted)
 * and carries no licence. No key is made here and nothing passes.
 *
 * Every answer is a map: "serviceStatus" is "1" (accepted, with the licence in "serviceData"),
 * "90" (key refused), "9" (server error) or anything else (server unreachable).
 */
package com.dormevo.product.service;

import com.dormevo.product.bean.License;

import java.util.HashMap;
import java.util.Map;

public class LicenseService {

    /** The status of a refused key. */
    static final String STATUS_REFUSED = "90";

    /**
     * Activates license with its activation key. Refused.
     */
    public Map<String, Object> activate(License license) {
        return refuse();
    }

    /**
     * Checks the stored license. Refused.
     */
    public Map<String, Object> checkLicense(License license) {
        return refuse();
    }

    /**
     * Checks the licence bound to a device's serial number. Refused.
     */
    public Map<String, Object> checkSerialNumber(String serialNumber) {
        return refuse();
    }

    private static Map<String, Object> refuse() {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("serviceStatus", STATUS_REFUSED);
        return result;
    }
}
