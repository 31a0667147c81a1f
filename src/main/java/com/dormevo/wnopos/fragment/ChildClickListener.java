/*
 * Handles taps on child rows of the ordered-items list by selecting or deselecting the parent
 * order item and reshaping the item action menu to match. It reads and writes the fragment's
 * selection fields and buttons, so the fragment's views and permissions must already be set up
 * when a tap arrives.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final OrderedFragment fragment;

    ChildClickListener(OrderedFragment orderedFragment) {
        this.fragment = orderedFragment;
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        OrderItem item = fragment.orderItems.get(groupPosition);
        // Items with status 1 cannot be selected; tapping them changes nothing.
        if (item.getStatus() != 1) {
            // Tapping a different item selects it; tapping the already selected item takes the
            // else branch and clears the selection.
            if (fragment.selectedIndex != groupPosition) {
                fragment.selectedIndex = groupPosition;
                fragment.selectedItem = fragment.orderItems.get(groupPosition);
                fragment.menuLayout.setVisibility(View.VISIBLE);
                // The payment button is hidden while the item menu is open; clearSelection shows
                // it again according to the payment permission.
                fragment.paymentButton.setVisibility(View.GONE);

                if (fragment.selectedItem.getStatus() == 2) {
                    fragment.serveItemButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.serveItemButton.setVisibility(View.GONE);
                }

                // Reprint needs both printer ids on the item and the reprint permission.
                if (fragment.selectedItem.getPrinterIds() != null
                        && fragment.reprintPermission.isShow()) {
                    fragment.reprintButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.reprintButton.setVisibility(View.GONE);
                }
                if (fragment.changePricePermission.isShow()) {
                    fragment.changePriceButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.changePriceButton.setVisibility(View.GONE);
                }
                if (fragment.discountPermission.isShow()) {
                    fragment.discountButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.discountButton.setVisibility(View.GONE);
                }
                // Status 4 marks the item as on the table, so the button offers the opposite
                // action; onTableFlag records which label is showing.
                if (fragment.selectedItem.getStatus() == 4) {
                    fragment.onTableFlag = true;
                    fragment.onTableButton.setText(fragment.activity.getString(R.string.lbOrderItemNotOnTable));
                } else {
                    fragment.onTableFlag = false;
                    fragment.onTableButton.setText(fragment.activity.getString(R.string.lbOrderItemOnTable));
                }
                // This branch only shows the void button; it does not hide it when the permission
                // is missing.
                if (fragment.activity.getPermission200().isShow()) {
                    fragment.voidButton.setVisibility(View.VISIBLE);
                }
                // Redraws the rows after the selection has changed.
                fragment.orderAdapter.notifyDataSetChanged();
            } else {
                fragment.selectedIndex = -1;
                fragment.clearSelection();
                fragment.selectedItem = null;
            }
        }
        // Returning true marks the tap as handled.
        return true;
    }

}
