/*
 * Receives the kitchen display saved in the dialog and starts a KitchenDisplayCheckCallback for it
 * on the thread pool behind a progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;
import android.support.v7.preference.Preference;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.KitchenDisplay;

final class KitchenDisplayCallback implements ResultListener {
    final KitchenDisplayFragment fragment;
    final Preference preference;

    KitchenDisplayCallback(KitchenDisplayFragment paramKitchenDisplayFragment, Preference paramPreference) {
        fragment = paramKitchenDisplayFragment;
        preference = paramPreference;
    }

    @Override
    public final void onResult(Object paramObject) {
        // The clicked preference row goes along with the display, so the follow-up task can update
        // that same row.
        new ProgressDialogTask(new KitchenDisplayCheckCallback(fragment, (KitchenDisplay) paramObject, preference), fragment.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
