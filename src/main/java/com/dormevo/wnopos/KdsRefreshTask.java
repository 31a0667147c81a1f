/*
 * Timer task that, while KDS is enabled, refreshes the service's kitchen display list. When the
 * app flags a KDS update, it drops stale sockets, clears the flag and reloads the orders.
 */
package com.dormevo.wnopos;

import java.util.TimerTask;

import org.acra.ACRA;

final class KdsRefreshTask extends TimerTask {
    final KDSService service;

    KdsRefreshTask(KDSService kdsService) {
        this.service = kdsService;
    }

    KdsRefreshTask(KDSService kdsService, byte b) {
        this(kdsService);
    }

    @Override
    public final void run() {
        if (this.service.posApp.isKdsEnabled()) {
            try {
                this.service.kitchenDisplays = this.service.posApp.getKitchenDisplays();
                if (this.service.posApp.isKdsUpdated()) {
                    KDSService.removeStaleSockets(this.service);
                    this.service.posApp.setKdsUpdated(false);
                    KDSService.loadOrders(this.service);
                }
            } catch (Exception e) {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }
        }
    }
}
