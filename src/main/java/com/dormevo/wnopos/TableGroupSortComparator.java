package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.POSPrinterSetting;

import java.util.Comparator;

/**
 * Orders the receipt printers offered for a table group by printer id.
 */
final class TableGroupSortComparator implements Comparator<POSPrinterSetting> {
    final MgrTableGroupActivity activity;

    TableGroupSortComparator(MgrTableGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(POSPrinterSetting first, POSPrinterSetting second) {
        return first.getId() - second.getId();
    }
}
