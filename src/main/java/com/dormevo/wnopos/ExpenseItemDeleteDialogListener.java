/*
 * On the item dialog's dismiss signal, shows a ConfirmDialog2. Confirming lets
 * ExpenseItemDeleteConfirmListener use this listener's dialog and activity to close the dialog and
 * delete activity.selectedItem.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ExpenseItemDialog;

final class ExpenseItemDeleteDialogListener implements DismissListener {
  final ExpenseItemDialog dialog;
  final ExpenseItemActivity activity;

  ExpenseItemDeleteDialogListener(ExpenseItemActivity activity, ExpenseItemDialog dialog){
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onDismiss() {
    ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.activity);
    confirmDialog.setTitle(R.string.msgTitleExpenseItemDelete);
    confirmDialog.setConfirmListener(new ExpenseItemDeleteConfirmListener(this));
    confirmDialog.show();
  }
}
