/*
 * Records a manual reward point change for the customer being edited. It fills the owner's
 * MemberRewardLog, shows the new point total and starts SaveRewardPointTask in the background.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.dialog.RewardListener;

final class MemberRewardCallback implements RewardListener {

    final CustomerEditFragment owner;

    MemberRewardCallback(CustomerEditFragment context) {
        this.owner = context;
    }

    @Override
    public final void onReward(int rewardPointChanged) {

        String dateString = DateFormatUtil.getCurrentDateTime();
        // rewardLog is created by MemberTypeLoader, so the type list must have loaded first.
        owner.rewardLog.setRewardPoint(rewardPointChanged);
        owner.rewardLog.setRemainingRewardPoint(NumberUtil.toDouble(owner.integralValueView.getText().toString()));
        owner.rewardLog.setCustomerPhone(owner.customer.getTel());
        // The shown total is the customer's stored points plus the change; for example, 100 stored
        // and +20 show 120.
        owner.integralValueView.setText(NumberUtil.formatNumber(rewardPointChanged + owner.customer.getRewardPoint()));
        owner.rewardLog.setOperationTime(dateString);
        owner.rewardLog.setCustomerName(owner.customer.getName());
        owner.rewardLog.setMemberTypeName(owner.pendingValue);
        owner.rewardLog.setOperation(owner.getString(R.string.integral_change));
        owner.rewardLog.setOperator(owner.activity.getCurrentUser().getAccount());
        // Set again after the view update, so the remaining points saved are the new total (120 in
        // the example), not the value read earlier.
        owner.rewardLog.setRemainingRewardPoint(NumberUtil.toDouble(owner.integralValueView.getText().toString()));

        new ProgressDialogTask(new SaveRewardPointTask(owner), owner.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
