/*
 * Activates a license in two steps driven through the TaskCallback interface. doWork calls the
 * license service and keeps its result map. onWorkFinished then reads that map's status: on
 * success it saves the returned license and applies a purchase record, and on any other status it
 * shows a toast. onWorkFinished depends on doWork having run first, since serviceResult is null
 * until then.
 */
package com.dormevo.wnopos.task;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.billing.PurchaseRecord;
import com.dormevo.purchase.PackageException;
import com.dormevo.purchase.PackageUtils;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.bean.License;
import com.dormevo.product.service.LicenseService;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.dialog.ProductRegistrationDialog;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.Date;
import java.util.Map;

import org.acra.ACRA;

/**
 * Activates a license through the license service and records the purchase.
 *
 */
public final class LicenseActivator implements TaskCallback {

    private Context context;
    private License license;
    /**
     * onWorkFinished reads serviceStatus from this map and, for status "1", serviceData as well.
     */
    private Map<String, Object> serviceResult;
    private LicenseService licenseService;
    private AppPreferences licenseStore;
    private ProductRegistrationDialog dialog;

    public LicenseActivator(Context context, License l, ProductRegistrationDialog dialog) {
        this.license = l;
        this.context = context;
        this.dialog = dialog;
        licenseService = new LicenseService();
        licenseStore = new AppPreferences(context);
    }

    @Override
    public final void doWork() {
        serviceResult = licenseService.activate(license);
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) serviceResult.get("serviceStatus");
        // Comparing from the literal keeps a missing status from throwing; such a status falls
        // through to the final generic server error.
        if ("1".equals(status)) {
            License l = (License) serviceResult.get("serviceData");

            //store the new license
            licenseStore.saveLicense(l);

            //create the in-app purchase record.
            PurchaseRecord p = new PurchaseRecord("inapp", "10001", "com.dormevo.wnopos.full", new Date().getTime());
            try {
                PackageUtils.applyPurchase(context, p);
                // Dismissed only after the purchase is applied; if applyPurchase throws, the error
                // goes to ACRA and the dialog stays open.
                dialog.dismiss();
            } catch (PackageException e) {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }

        } else if ("90".equals(status)) {
            // Uses the application context and a short duration, unlike the other two toasts.
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.errorKey), Toast.LENGTH_SHORT).show();
        } else if ("9".equals(status)) {
            Toast.makeText(context, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
