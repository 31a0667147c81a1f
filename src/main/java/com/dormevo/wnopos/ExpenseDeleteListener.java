/*
 * Runs when the first dialog closes. It opens a ConfirmDialog2 titled msgTitleExpenseDelete and
 * passes itself to ExpenseDeleteConfirmListener, which later dismisses expenseDialog and starts
 * ExpenseQueryLoader.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ExpenseDialog;

final class ExpenseDeleteListener implements DismissListener {
    final ExpenseActivity activity;
    /**
     * Kept so that the confirm callback can dismiss this dialog once the user confirms.
     */
    final ExpenseDialog expenseDialog;


    ExpenseDeleteListener(ExpenseActivity activity, ExpenseDialog expenseDialog) {
        this.activity = activity;
        this.expenseDialog = expenseDialog;
    }

    @Override
    public void onDismiss() {
        // prompt delete confirm dialog
        ConfirmDialog2 d = new ConfirmDialog2(activity);
        d.setTitle(R.string.msgTitleExpenseDelete);
        d.setConfirmListener(new ExpenseDeleteConfirmListener(this));
        d.show();
    }
}
