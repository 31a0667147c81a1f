/*
 * Deletes a held order by id through the activity's orderHoldService when RetrieveOrderDialog
 * reports a deletion; no result is checked or shown.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.OnOrderDeleteListener;

final class HoldOrderDeleteCallback implements OnOrderDeleteListener {
    final LoadHoldOrdersTask loh;

    HoldOrderDeleteCallback(LoadHoldOrdersTask loh) {
        this.loh = loh;
    }

    @Override
    public void onOrderDeleted(long id) {
        loh.activity.orderHoldService.deleteOrderHold(id);
    }
}
