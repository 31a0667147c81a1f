/*
 * Handles taps on group rows of the ordered-items list by selecting or deselecting that order item
 * and reshaping the action menu to match. It shares the fragment's selection fields with the child
 * listener, so the fragment's views and permissions must already be set up when a tap arrives.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OrderedFragment fragment;

    GroupClickListener(OrderedFragment orderedFragment) {
        this.fragment = orderedFragment;
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, View v, int groupPosition, long id) {
        OrderItem item = fragment.orderItems.get(groupPosition);
        // Items with status 1 cannot be selected; tapping them changes nothing.
        if (item.getStatus() != 1) {
            // Tapping a new item selects it; tapping the selected one again clears the selection.
            if (fragment.selectedIndex != groupPosition) {
                fragment.selectedIndex = groupPosition;
                fragment.selectedItem = fragment.orderItems.get(groupPosition);
                fragment.menuLayout.setVisibility(View.VISIBLE);
                // The payment button stays hidden while the item menu is shown; clearSelection
                // restores it.
                fragment.paymentButton.setVisibility(View.GONE);

                if (fragment.selectedItem.getStatus() == 2) {
                    fragment.serveItemButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.serveItemButton.setVisibility(View.GONE);
                }

                // Reprint needs printer ids on the item and the reprint permission.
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
                // Status 4 means the item is on the table, so the button is labelled with the
                // reverse action and onTableFlag is set.
                if (fragment.selectedItem.getStatus() == 4) {
                    fragment.onTableFlag = true;
                    fragment.onTableButton.setText(fragment.activity.getString(R.string.lbOrderItemNotOnTable));
                } else {
                    fragment.onTableFlag = false;
                    fragment.onTableButton.setText(fragment.activity.getString(R.string.lbOrderItemOnTable));
                }
                // This branch only makes the void button visible; it never hides it.
                if (fragment.activity.getPermission200().isShow()) {
                    fragment.voidButton.setVisibility(View.VISIBLE);
                }
                fragment.orderAdapter.notifyDataSetChanged();
            } else {
                fragment.selectedIndex = -1;
                fragment.clearSelection();
                fragment.selectedItem = null;
            }
        }
        // Returning true consumes the tap, so the list does not expand or collapse the group;
        // showOrderItems expands each group once.
        return true;
    }

}
