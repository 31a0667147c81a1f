package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.TaxSavedListener;

/**
 * Saves the company the tax dialog has changed (TableLoadTask2), behind a progress dialog.
 */
final class updateSettingTask implements TaxSavedListener {
    final SettingPreferenceFragment owner;

    updateSettingTask(SettingPreferenceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSaved() {
        new ProgressDialogTask(new TableLoadTask2(owner, (byte) 0), owner.settingActivity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
