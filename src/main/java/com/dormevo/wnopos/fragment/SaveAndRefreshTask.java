/*
 * Updates the host's customer through customerService and then saves its prepaidLog, in that
 * order; neither return value is read and onWorkFinished does nothing.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.b.TaskCallback;

final class SaveAndRefreshTask implements TaskCallback {
    final CustomerEditFragment host;

    SaveAndRefreshTask(CustomerEditFragment customerEditFragment) {
        host = customerEditFragment;
    }

    @Override
    public final void doWork() {
        host.customerService.updateCustomer(host.customer);
        host.prepaidLogFacade.saveMemberPrepaidLog(host.prepaidLog);
    }

    @Override
    public final void onWorkFinished() {

    }
}
