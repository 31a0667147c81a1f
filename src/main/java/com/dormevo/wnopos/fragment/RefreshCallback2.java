/*
 * After the tax settings are saved, starts a TableLoadTask2 behind a progress dialog to store the
 * fragment's company and refresh the tax summary.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.TaxSavedListener;

final class RefreshCallback2 implements TaxSavedListener {
    final SettingPreferenceFragment owner;

    RefreshCallback2(SettingPreferenceFragment paramSettingPreferenceFragment) {
        owner = paramSettingPreferenceFragment;
    }

    @Override
    public final void onSaved() {
        // The task gets no data from the save event. It sends whatever company the fragment holds
        // at that moment.
        new ProgressDialogTask(new TableLoadTask2(owner, (byte) 0), owner.settingActivity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
