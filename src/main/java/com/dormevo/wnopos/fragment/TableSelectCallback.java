/*
 * Turns the person count typed in PersonNumberDialog into a new order for the stored table.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Table;

final class TableSelectCallback implements ResultListener {
    final TableListFragment fragment;
    final Table table;

     TableSelectCallback(TableListFragment fragment,Table table) {
        this.fragment = fragment;
        this.table = table;
    }

    @Override
    public final void onResult(Object result) {
        String numStr = (String) result;
        int num = 0;
        // Null or empty input becomes 0; non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        if (numStr != null && !"".equals(numStr)) {
            num = Integer.parseInt(numStr);
        }
        fragment.openNewOrder(this.table, num);
    }
}
