/*
 * A SplitBillTask whose call() hands the held bill and the fragment's current order id to the
 * fragment's helper, and returns the helper's result map unchanged.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.bean.SplitBill;

import java.util.Map;

/**
 * Saves the changed amount of one bill.
 */
final class UpdateSplitBillTask extends SplitBillTask {
    final SplitBill bill;
    final int index;

    UpdateSplitBillTask(SplitBillFragment fragment, SplitBill bill, int index) {
        super(fragment);
        this.bill = bill;
        this.index = index;
    }

    @Override
    Map<String, Object> call() {
        return fragment.helper.updateSplitBill(bill, fragment.order.getId());
    }
}
