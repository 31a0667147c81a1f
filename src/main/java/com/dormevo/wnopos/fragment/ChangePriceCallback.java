/*
 * Defers a price change until a manager confirms, then opens the price dialog for whichever item
 * the fragment has selected at that moment.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class ChangePriceCallback implements ManagerConfirmListener {
    final OrderedFragment fragment;

    ChangePriceCallback(OrderedFragment orderedFragment) {
        this.fragment = orderedFragment;
    }

    @Override
    public void onManagerConfirmed() {
        // selectedItem is read when the manager confirms, not when the button was pressed.
        fragment.changeItemPrice(fragment.selectedItem);
    }

}
