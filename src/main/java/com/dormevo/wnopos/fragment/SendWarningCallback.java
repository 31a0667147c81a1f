/*
 * Once the ingredient warning dialog is acknowledged, continues the send by calling finishSend on
 * the owning SendOrderTask.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;

final class SendWarningCallback implements OkListener {
    final SendOrderTask parent;

    SendWarningCallback(SendOrderTask argSendOrderTask) {
        parent = argSendOrderTask;
    }

    @Override
    public final void onOk() {
        parent.finishSend();
    }
}
