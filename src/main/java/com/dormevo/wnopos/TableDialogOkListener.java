package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * Forwards dialog confirmation to MgrTableActivity.access$4800.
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
    MgrTableActivity.access$4800(activity);
  }
}
