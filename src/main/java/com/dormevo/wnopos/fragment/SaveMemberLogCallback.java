/*
 * Saves the checkout order in doWork and acts on the service response in onWorkFinished, which
 * reads what doWork stored, so doWork must run first. Before saving, the order gets the fragment's
 * customer, plus a prepaid log and a reward log when the member type calls for them. On success, a
 * non-empty serviceData map goes to the fragment's inventory warning. An empty or missing map goes
 * straight to printAfterPayment.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Saves the order together with the member prepaid and reward logs.
 */
final class SaveMemberLogCallback implements TaskCallback {
    final CheckoutPaymentFragment fragment;
    private Map<String, Object> response;

    SaveMemberLogCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored, and this overload only delegates to the one-argument
     * constructor.
     */
    SaveMemberLogCallback(CheckoutPaymentFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void doWork() {
        fragment.order.setCustomer(fragment.customer);
        MemberPrepaidLog prepaidLog = null;
        MemberRewardLog rewardLog = null;
        // Each log is built only when a member type is set and has the matching prepaid or reward
        // flag; otherwise null is passed to saveOrder for that log.
        if (fragment.memberType != null && fragment.memberType.getIsPrepaid()) {
            prepaidLog = fragment.createPrepaidLog();
        }
        if (fragment.memberType != null && fragment.memberType.getIsReward()) {
            // Reward points are based on the fragment's paidAmount at the moment of saving.
            rewardLog = fragment.addRewardPoint(fragment.paidAmount);
        }
        response = fragment.discountService.saveOrder(fragment.order, prepaidLog, rewardLog);
    }

    @Override
    public final void onWorkFinished() {
        String type = (String) response.get("serviceStatus");
        if ("1".equals(type)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) response.get("serviceData");
            if (map != null && !map.isEmpty()) {
                fragment.showInventoryWarning((Map) map);
            } else {
                fragment.printAfterPayment();
            }
        } else if ("10".equals(type) || "11".equals(type)) {
            // Non-success statuses are handled as in MemberPriceCallback: 10 or 11 opens login, 9
            // shows the server exception message, and anything else shows the generic server
            // error.
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(type)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
