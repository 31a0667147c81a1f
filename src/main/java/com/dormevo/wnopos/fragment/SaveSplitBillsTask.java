package com.dormevo.wnopos.fragment;

import java.util.Map;

/**
 * Stores the fragment's bills as the bills of the order.
 */
final class SaveSplitBillsTask extends SplitBillTask {

    SaveSplitBillsTask(SplitBillFragment fragment) {
        super(fragment);
    }

    @Override
    Map<String, Object> call() {
        return fragment.helper.saveSplitBills(fragment.bills, fragment.order.getId());
    }
}
