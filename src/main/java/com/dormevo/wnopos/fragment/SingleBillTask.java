/*
 * Builds one bill with SplitBillFragment.createSplitBills and stores it as the order's bills. The
 * base class then shows the server's answer.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.bean.SplitBill;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Puts the whole subtotal on one bill.
 */
final class SingleBillTask extends SplitBillTask {

    SingleBillTask(SplitBillFragment fragment) {
        super(fragment);
    }

    @Override
    Map<String, Object> call() {
        // fragment.bills is replaced before the save, so the newly built list is what gets sent.
        fragment.bills = SplitBillFragment.createSplitBills(fragment, 1);
        return fragment.helper.saveSplitBills(fragment.bills, fragment.order.getId());
    }
}
