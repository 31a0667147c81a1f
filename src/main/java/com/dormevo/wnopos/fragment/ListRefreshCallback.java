package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

final class ListRefreshCallback implements ResultListener {
    final OrderingFragment fragment;

    ListRefreshCallback(OrderingFragment argOrderingFragment) {
        fragment = argOrderingFragment;
    }

    @Override
    public final void onResult(Object obj) {
        // Redraws the list only; totals are not recomputed here.
        fragment.orderItemAdapter.notifyDataSetChanged();
    }
}
