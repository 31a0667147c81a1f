package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * Saves the whole table list once the dialog is confirmed.
 */
final class TableDialogOkListener
  implements ConfirmCallback
{
  final MgrTableActivity activity;
  
  TableDialogOkListener(MgrTableActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onConfirm() {
    activity.saveTables();
  }
}
