/*
 * Receives a license from the product registration dialog and starts a LicenseActivator for it on
 * the thread pool behind a progress dialog. The settings activity is used both as the activator's
 * context and as the host of the progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.bean.License;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ProductRegistrationDialog;
import com.dormevo.wnopos.dialog.RegisterListener;
import com.dormevo.wnopos.task.LicenseActivator;

final class LicenseCallback2 implements RegisterListener {
    final ProductRegistrationDialog registrationDialog;
    final SettingPreferenceFragment parent;

    LicenseCallback2(SettingPreferenceFragment paramSettingPreferenceFragment,
                     ProductRegistrationDialog paramProductRegistrationDialog) {
        parent = paramSettingPreferenceFragment;
        registrationDialog = paramProductRegistrationDialog;
    }

    @Override
    public final void onRegistered(License paramLicense) {
        // The registration dialog is handed to the activator too, so the activator can act on the
        // dialog once activation finishes.
        new ProgressDialogTask(new LicenseActivator(parent.settingActivity, paramLicense, registrationDialog), parent.settingActivity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
