/*
 * After the reset prompt is confirmed, it opens the shared database, has OrderDao2 delete all
 * data, closes it and shows the same delete-success message used for clearing open orders.
 */
package com.dormevo.wnopos.fragment;

import android.database.sqlite.SQLiteDatabase;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.database.DatabaseManager;
import com.dormevo.wnopos.database.OrderDao2;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ResetDatabaseConfirmListener implements ConfirmCallback {
    final DatabaseBackupFragment owner;

    ResetDatabaseConfirmListener(DatabaseBackupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        new OrderDao2(db).deleteAllData();
        DatabaseManager.getInstance().closeDatabase();
        MessageDialog inactiveDialog = new MessageDialog(owner.activity);
        inactiveDialog.setMessage(owner.activity.getString(R.string.msgDeleteSuccess));
        inactiveDialog.show();
    }
}
