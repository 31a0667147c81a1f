/*
 * Runs after the user confirms the clear-open-orders prompt. It opens the shared database through
 * DatabaseManager, has OrderDao2 clear open orders, closes the database and then shows a
 * delete-success message.
 */
package com.dormevo.wnopos.fragment;

import android.database.sqlite.SQLiteDatabase;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.database.DatabaseManager;
import com.dormevo.wnopos.database.OrderDao2;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ClearDatabaseConfirmListener implements ConfirmCallback {
    final DatabaseBackupFragment owner;

    ClearDatabaseConfirmListener(DatabaseBackupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // openDatabase and closeDatabase are called as a pair around the one DAO call.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        new OrderDao2(db).clearOpenOrders();
        DatabaseManager.getInstance().closeDatabase();
        MessageDialog inactiveDialog = new MessageDialog(owner.activity);
        inactiveDialog.setMessage(owner.activity.getString(R.string.msgDeleteSuccess));
        inactiveDialog.show();
    }
}
