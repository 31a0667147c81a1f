/*
 * OK handler for the demo-restore success message; it restarts the app through IntentHelper using
 * the fragment's activity.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;
import com.dormevo.wnopos.util.IntentHelper;

final class RestoreDemoDoneListener implements OkListener {
    final DatabaseBackupFragment owner;

    RestoreDemoDoneListener(DatabaseBackupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        IntentHelper.restartApp(owner.activity);
    }
}
