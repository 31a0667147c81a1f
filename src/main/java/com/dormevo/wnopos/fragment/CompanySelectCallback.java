/*
 * Receives the company chosen in a service fee dialog and saves it for one fee slot. It runs a
 * CompanyTask on the thread pool behind a progress dialog, passing along the slot position fixed
 * when this callback was built.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.dialog.ServiceFeeListener;

final class CompanySelectCallback implements ServiceFeeListener {
    final SettingPreferenceFragment parent;
    final int position;

    CompanySelectCallback(SettingPreferenceFragment paramSettingPreferenceFragment, int paramInt) {
        parent = paramSettingPreferenceFragment;
        position = paramInt;
    }

    @Override
    public final void onChanged(Object paramObject) {
        // The incoming object is cast to Company, so the dialog must deliver a Company or this
        // throws ClassCastException.
        new ProgressDialogTask(new CompanyTask(parent, (Company) paramObject, position), parent.settingActivity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
