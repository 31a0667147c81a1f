/*
 * Reacts to the category dialog's dismiss signal by asking for confirmation. On confirm,
 * ExpenseCategoryDeleteConfirmListener reads this listener's dialog and activity fields to close
 * the dialog and delete the selected category.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ExpenseCategoryDialog;

final class ExpenseCategoryDeleteDialogListener implements DismissListener {
  final ExpenseCategoryDialog dialog;
  final ExpenseCategoryActivity activity;

  ExpenseCategoryDeleteDialogListener(ExpenseCategoryActivity activity, ExpenseCategoryDialog dialog){
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onDismiss() {
    ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.activity);
    confirmDialog.setTitle(R.string.msgTitleExpenseItemDelete);
    confirmDialog.setConfirmListener(new ExpenseCategoryDeleteConfirmListener(this));
    confirmDialog.show();
  }
}
