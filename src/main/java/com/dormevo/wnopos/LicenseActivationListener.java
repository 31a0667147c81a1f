/*
 * When registration produces a license, activates it by running LicenseActivationTask inside a
 * ProgressDialogTask on AsyncTask's thread pool. The registration dialog is passed along so the
 * task can dismiss it when activation succeeds and leave it open otherwise.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.bean.License;
import com.dormevo.wnopos.dialog.ProductRegistrationDialog;
import com.dormevo.wnopos.dialog.RegisterListener;

final class LicenseActivationListener implements RegisterListener {
    final LoginActivity activity;
    final ProductRegistrationDialog dialog;

    LicenseActivationListener(LoginActivity loginActivity, ProductRegistrationDialog productRegistrationDialog) {
        this.activity = loginActivity;
        this.dialog = productRegistrationDialog;
    }

    @Override
    public final void onRegistered(License license) {
        new ProgressDialogTask(new LicenseActivationTask(this.activity, license, this.dialog), this.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
