/*
 * On dismiss, opens a ConfirmDialog2 asking the user to confirm the deletion. It hands this
 * action, which carries the activity and the table, to a TableDeleteConfirmListener as the confirm
 * listener.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.dialog.ConfirmDialog2;

final class TableDeleteAction
  implements DismissListener
{
  final MgrTableActivity activity;
  final Table table;
  
  TableDeleteAction(MgrTableActivity activity, Table table) {
    this.activity = activity;
    this.table = table;
  }
  
  @Override
  public final void onDismiss() {
    ConfirmDialog2 dialog = new ConfirmDialog2(activity);
    dialog.setTitle(R.string.confirmDelete);
    dialog.setConfirmListener(new TableDeleteConfirmListener(this));
    dialog.show();
  }
}
