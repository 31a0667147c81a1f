/*
 * Redeems the given reward log through rewardLogFacade and then saves each given gift log. On
 * status 1 it shows the log's remaining points and stores them on the host's customer.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberGiftLog;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class RefreshRewardTask implements TaskCallback {
    final CustomerEditFragment host;
    private Map<String, Object> result;
    private MemberRewardLog rewardLog;
    private List<MemberGiftLog> giftLogs;

    public RefreshRewardTask(CustomerEditFragment customerEditFragment, MemberRewardLog rewardLog,
                             List<MemberGiftLog> giftLogs) {
        host = customerEditFragment;
        this.rewardLog = rewardLog;
        this.giftLogs = giftLogs;
    }

    @Override
    public final void doWork() {
        result = host.rewardLogFacade.redeemMemberRewardLog(rewardLog);
        // Gift logs are saved after the redeem call whatever its status, since the result is read
        // only in onWorkFinished; an empty list saves nothing.
        for (MemberGiftLog giftLog : giftLogs) {
            host.giftLogFacade.saveMemberGiftLog(giftLog);
        }
    }

    @Override
    public final void onWorkFinished() {
        // Only status 1 touches the points view and the customer; every other status leaves them
        // as they are and shows a message or opens login.
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // The remaining points come from the rewardLog passed in, not from the result map.
            host.integralValueView.setText(NumberUtil.formatNumber(rewardLog.getRemainingRewardPoint()));
            host.customer.setRewardPoint(rewardLog.getRemainingRewardPoint());
        } else if ("10".equals(status) || "11".equals(status)) {
            // go to Login activity
            IntentHelper.openLogin(host.activity);
            Toast.makeText(host.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(host.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(host.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
