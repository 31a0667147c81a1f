/*
 * On dismiss, asks for confirmation with a ConfirmDialog2 titled confirmDelete. Its confirm
 * listener is a TableGroupDeleteConfirmListener built on this action, and that listener reads the
 * activity and group fields from it.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.dialog.ConfirmDialog2;

final class TableGroupDeleteAction
  implements DismissListener
{
  final MgrTableGroupActivity activity;
  final TableGroup group;
  
  TableGroupDeleteAction(MgrTableGroupActivity activity, TableGroup group) {
    this.activity = activity;
    this.group = group;
  }
  
  @Override
  public final void onDismiss() {
    ConfirmDialog2 dialog = new ConfirmDialog2(activity);
    dialog.setTitle(R.string.confirmDelete);
    dialog.setConfirmListener(new TableGroupDeleteConfirmListener(this));
    dialog.show();
  }
}
