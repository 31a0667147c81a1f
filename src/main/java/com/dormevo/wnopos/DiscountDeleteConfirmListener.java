/*
 * Runs when an earlier dialog closes. It opens a ConfirmDialog2 titled with the discount's reason
 * and passes this listener to DiscountDeleteConfirmCallback, which handles the confirmation.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.dialog.ConfirmDialog2;

final class DiscountDeleteConfirmListener implements DismissListener {
    final DiscountActivity activity;
    final Discount discount;


    DiscountDeleteConfirmListener(DiscountActivity activity, Discount discount) {
        this.activity = activity;
        this.discount = discount;
    }

    @Override
    public void onDismiss() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity);
        // dlgTitleConfirmDelete is used as a format pattern whose placeholder takes the reason;
        // for example, the pattern "Delete %s?" with the reason "Staff" gives "Delete Staff?".
        confirmDialog.setTitle(String.format(activity.getString(R
                .string.dlgTitleConfirmDelete), discount.getReason()));
        confirmDialog.setConfirmListener(new DiscountDeleteConfirmCallback(this));
        confirmDialog.show();
    }
}
