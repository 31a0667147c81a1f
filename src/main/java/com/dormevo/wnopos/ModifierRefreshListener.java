/*
 * Confirm callback that makes MgrModifierActivity refresh once the dialog is confirmed.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ModifierRefreshListener
  implements ConfirmCallback
{
  final MgrModifierActivity activity;
  
  ModifierRefreshListener(MgrModifierActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onConfirm() {
    activity.refresh();
  }
}
