/*
 * After a manager confirms, opens the fragment's price dialog for whichever item is selected at
 * that moment, read when the confirmation arrives.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class ChangePriceAuthCallback implements ManagerConfirmListener {
    final OrderingFragment fragment;

    ChangePriceAuthCallback(OrderingFragment argOrderingFragment) {
        fragment = argOrderingFragment;
    }

    @Override
    public final void onManagerConfirmed() {
        fragment.showPriceDialog(fragment.selectedItem);
    }
}
