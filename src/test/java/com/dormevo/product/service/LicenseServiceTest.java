/*
 * Pins down the licensing answers. Each LicenseService call gives serviceStatus "90" and no
 * serviceData, and a LicenseChecker built with null answers dontAllow.
 */
package com.dormevo.product.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dormevo.product.bean.License;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LicenseServiceTest {

    @Test
    public void theLicenceServerRefusesEveryKeyAndGivesNoLicence() {
        License license = new License();
        license.setActivationKey("ANY-KEY");
        LicenseService service = new LicenseService();
        // activate, checkLicense and checkSerialNumber all answer with the same map shape, so one
        // loop over a raw Map array checks all three.
        for (Map<String, Object> answer : new Map[] { service.activate(license), service.checkLicense(license),
                service.checkSerialNumber("serial") }) {
            assertEquals("90", answer.get("serviceStatus"));
            assertNull(answer.get("serviceData"));
        }
    }

    @Test
    public void thePlayLicenceCheckDoesNotAllow() {
        final List<String> heard = new ArrayList<>();
        new LicenseChecker(null).checkAccess(new LicenseCheckerCallback() {
            @Override
            public void allow() {
                heard.add("allow");
            }

            @Override
            public void dontAllow(int reason) {
                heard.add("dontAllow");
            }

            @Override
            public void applicationError(int errorCode) {
                heard.add("error");
            }
        });
        // The list is read right after checkAccess, so the callback must run exactly once before
        // checkAccess returns.
        assertEquals("[dontAllow]", heard.toString());
    }
}
