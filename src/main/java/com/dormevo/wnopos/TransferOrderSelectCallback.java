package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Order;

final class TransferOrderSelectCallback implements ResultListener {
    final LoadTransferOrdersTask lto;

    TransferOrderSelectCallback(LoadTransferOrdersTask lto) {
        this.lto = lto;
    }

    @Override
    public void onResult(Object obj) {
        // obj must be an Order, or the cast throws ClassCastException.
        Order order = (Order) obj;
        TakeOrderActivity.selectTransferOrder(lto.activity, order);
    }
}
