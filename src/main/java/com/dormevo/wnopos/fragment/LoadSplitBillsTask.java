package com.dormevo.wnopos.fragment;

import java.util.List;
import java.util.Map;

/**
 * Reads the bills of the order; in the split by item also whether any item is left off a bill.
 */
final class LoadSplitBillsTask extends SplitBillTask {

    LoadSplitBillsTask(SplitBillFragment fragment) {
        super(fragment);
    }

    @Override
    Map<String, Object> call() {
        long orderId = fragment.order.getId();
        if (fragment.splitType == 2) {
            List<?> items = (List<?>) fragment.helper.loadSplitItems(orderId, 0).get("serviceData");
            fragment.activity.setAllItemsSplit(items != null && items.isEmpty());
        }
        return fragment.helper.listSplitBills(orderId);
    }
}
