/*
 * Fills one row of the returns list with the number, formatted return date, vendor, creator and
 * remark.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryReturn;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

final class ReturnRowBinder implements RowBinder {
  final InventoryReturnListFragment owner;

  ReturnRowBinder(InventoryReturnListFragment owner) {
    this.owner = owner;
  }

  /**
   * The date column uses the owner's dateFormat and timeFormat, so the owner must have them set
   * before rows are bound; five text views are required.
   */
  @Override public void bindRow(Object item, List textViews) {
    InventoryReturn i = (InventoryReturn) item;

    ((TextView) textViews.get(0)).setText(i.getNumber());
    ((TextView) textViews.get(1)).setText(DateUtil
        .formatDateTime(i.getReturnDate(), owner.dateFormat, owner.timeFormat));
    ((TextView) textViews.get(2)).setText(i.getVendorName());
    ((TextView) textViews.get(3)).setText(i.getCreator());
    ((TextView) textViews.get(4)).setText(i.getRemark());
  }
}
