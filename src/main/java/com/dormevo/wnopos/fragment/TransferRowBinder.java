/*
 * Fills one six-column row of the transfer table from an InventoryTransfer.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryTransfer;

import java.util.List;

final class TransferRowBinder implements RowBinder {
  final InventoryTransferFragment owner;

  TransferRowBinder(InventoryTransferFragment owner) {
    this.owner = owner;
  }

  /**
   * Unlike the other binders, this one shows the transfer date as stored, without formatting, and
   * never reads the owner; six text views are required.
   */
  @Override public void bindRow(Object item, List textViews) {
    InventoryTransfer i = (InventoryTransfer) item;

    ((TextView) textViews.get(0)).setText(i.getTransferNumber());
    ((TextView) textViews.get(1)).setText(i.getTransferDate());
    ((TextView) textViews.get(2)).setText(i.getFromLocation());
    ((TextView) textViews.get(3)).setText(i.getToLocation());
    ((TextView) textViews.get(4)).setText(i.getCreator());
    ((TextView) textViews.get(5)).setText(i.getRemark());
  }
}
