/*
 * Parses integralValueView into the customer's reward points, updates the customer, then saves the
 * host's rewardLog; no result is checked and onWorkFinished does nothing.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NumberUtil;

final class SaveRewardPointTask implements TaskCallback {
    final CustomerEditFragment host;

    SaveRewardPointTask(CustomerEditFragment customerEditFragment) {
        host = customerEditFragment;
    }

    @Override
    public final void doWork() {
        host.customer.setRewardPoint(NumberUtil.parseNumber(host.integralValueView.getText().toString()));
        host.customerService.updateCustomer(host.customer);
        host.rewardLogFacade.saveMemberRewardLog(host.rewardLog);
    }

    @Override
    public final void onWorkFinished() {

    }
}
