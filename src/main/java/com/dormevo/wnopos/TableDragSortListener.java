/*
 * Handles a drop in the drag-sort list of tables by moving the dragged item within the adapter and
 * then reloading it.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.Table;
import com.mobeta.android.dslv.DragSortListView;

final class TableDragSortListener
  implements DragSortListView.DropListener
{
  final MgrTableActivity activity;
  
  TableDragSortListener(MgrTableActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void drop(int from, int to) {
    // A drop at the same position changes nothing and skips the reload.
    if (from != to) {
      Table table = (Table)activity.tableAdapter.getItem(from);
      activity.tableAdapter.removeItem(from);
      activity.tableAdapter.addItem(table, to);
      activity.tableAdapter.reload();
    }
  }
}
