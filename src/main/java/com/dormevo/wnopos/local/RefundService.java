package com.dormevo.wnopos.local;

import android.content.Context;

/**
 * The local refund service held by OrderFacade. Local refunds run through OrderController
 * (RefundOrderTask), so this class only keeps the context it is built with.
 */
public final class RefundService {

    private final Context context;

    public RefundService(Context context) {
        this.context = context;
    }
}
