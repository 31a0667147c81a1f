/*
 * Turns kitchen-display messages into KDSService calls. Each Message must carry a TransferDataKDS
 * in obj, or the cast throws ClassCastException, and that object's action selects the work.
 */
package com.dormevo.wnopos;

import android.os.Handler;
import android.os.Message;

import com.dormevo.wnopos.bean.TransferDataKDS;

final class KdsMessageHandler extends Handler {
    final KDSService service;

    KdsMessageHandler(KDSService kdsService) {
        this.service = kdsService;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (((TransferDataKDS) msg.obj).getAction()) {
            // Actions 0 and 1 both reload orders. Action 2 updates order items and 3 resets them,
            // using the message data. Any other action is ignored.
            case 0:
                KDSService.loadOrders(this.service);
                return;
            case 1:
                KDSService.loadOrders(this.service);
                return;
            case 2:
                KDSService.updateOrderItems(this.service, (TransferDataKDS) msg.obj);
                return;
            case 3:
                KDSService.resetOrderItems(this.service, (TransferDataKDS) msg.obj);
                return;
            default:
                return;
        }
    }
}
