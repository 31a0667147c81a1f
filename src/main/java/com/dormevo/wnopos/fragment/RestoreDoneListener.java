/*
 * OK handler after a file restore: it first calls the activity's onDatabaseRestored, then restarts
 * the app through IntentHelper.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;
import com.dormevo.wnopos.util.IntentHelper;

final class RestoreDoneListener implements OkListener {
    final DatabaseBackupFragment owner;

    RestoreDoneListener(DatabaseBackupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        owner.activity.onDatabaseRestored();
        IntentHelper.restartApp(owner.activity);
    }
}
