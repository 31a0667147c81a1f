package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

final class ListRefreshCallback implements ResultListener {
    final OrderingFragment fragment;

    ListRefreshCallback(OrderingFragment argOrderingFragment) {
        fragment = argOrderingFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // The picked modifiers change the line's price: totals first, then the list.
        fragment.refreshTotals();
        fragment.orderItemAdapter.notifyDataSetChanged();
    }
}
