/*
 * Draggable list adapter for MgrTableActivity that shows each table's name. On reload, it
 * renumbers the tables and reports the new order to the activity.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.view.View;

import com.dormevo.wnopos.adapter.DragItemHolder;
import com.dormevo.wnopos.adapter.DraggableListAdapter;
import com.dormevo.wnopos.bean.Table;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TableListAdapter
  extends DraggableListAdapter
{
  final MgrTableActivity activity;
  
  TableListAdapter(MgrTableActivity activity, Context context, List<Table> list)
  {
    super(context, list);
    this.activity = activity;
  }
  
  @Override
  public final void bindView(Object object, View view) {
    Table table = (Table)object;
    DragItemHolder holder = (DragItemHolder)view.getTag();
    holder.nameView.setText(table.getName());
  }
  
  @Override
  public final void reload() {
    // With three tables A, B and C in list order, the sequences become 3, 2 and 1, and the map
    // holds A's id as a string mapped to 3, and so on; an empty list passes an empty map.
    int size = items.size();
    Map map = new HashMap();
    // Sequence numbers run downwards from the list size, keyed by table id.
    for (int i = 0; i < items.size(); i++) {
      map.put("" + ((Table)items.get(i)).getId(), Integer.valueOf(size - i));
      ((Table)items.get(i)).setSequence(size - i);
    }
    activity.updateSequence(map);
  }
}
