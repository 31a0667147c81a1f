/*
 * Binder that holds the KDSService it belongs to; both constructors store the same reference.
 */
package com.dormevo.wnopos;

import android.os.Binder;

final class KdsBinder extends Binder {
    final KDSService service;

    KdsBinder(KDSService kdsService) {
        this.service = kdsService;
    }

    KdsBinder(KDSService kdsService, byte b) {
        this(kdsService);
    }
}
