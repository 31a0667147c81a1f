/*
 * After a manager confirms, opens the discount dialog for whichever item the fragment has selected
 * at that moment, read when the confirmation arrives.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;

final class DiscountAuthCallback implements ManagerConfirmListener {
    final OrderingFragment fragment;

    DiscountAuthCallback(OrderingFragment argOrderingFragment) {
        fragment = argOrderingFragment;
    }

    @Override
    public final void onManagerConfirmed() {
        fragment.showDiscountDialog(fragment.selectedItem);
    }
}
