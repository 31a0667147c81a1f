/*
 * Turns the gifts checked in the gift dialog into a reward-point redemption. The checked flags are
 * matched by index to the owner's memberGifts, and their point costs are summed and compared with
 * the customer's reward points. If the balance covers the cost, one MemberRewardLog for the whole
 * deduction and one MemberGiftLog per gift are built and handed to RefreshRewardTask in the
 * background. Otherwise the dialog closes with a message.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dormevo.product.c.MultiChoiceDialog;
import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.bean.MemberGiftLog;
import com.dormevo.wnopos.bean.MemberRewardLog;

import java.util.ArrayList;
import java.util.List;

final class MemberGiftRedeemCallback implements ResultListener {

    final MemberGiftLoader loader;
    final MultiChoiceDialog dialog;

    MemberGiftRedeemCallback(MemberGiftLoader context, MultiChoiceDialog giftDialog) {
        this.loader = context;
        this.dialog = giftDialog;
    }

    @Override
    public final void onResult(Object result) {
        List<MemberGift> newList = new ArrayList<>();
        MemberGift memberGift;
        double spentVal = 0;
        // The result is a boolean array in the same order as memberGifts, with one flag per gift.
        boolean[] selGift = (boolean[]) result;
        for (int i = 0; i < loader.owner.memberGifts.size(); i++) {
        }
        for (int i = 0; i < loader.owner.memberGifts.size(); i++) {
            if (selGift[i]) {
                newList.add((MemberGift) loader.owner.memberGifts.get(i));
            }
        }
        // With nothing checked, no log is built and the dialog is left as it is.
        if (newList.size() > 0) {
            for (int k = 0; k < newList.size(); k++) {
                memberGift = newList.get(k);
                // Sums the total cost; for example, gifts of 30 and 50 points give 80.
                spentVal = spentVal + memberGift.getRewardPoint();
            }
            double rewardPoint = loader.owner.customer.getRewardPoint();
            // An exact match is allowed: 80 points against a balance of 80 leaves 0 remaining and
            // logs -80.
            if (spentVal <= rewardPoint) {
                MemberRewardLog giftLog = new MemberRewardLog();
                giftLog.setCustomerID(loader.owner.customer.getId());
                giftLog.setOperation(loader.owner.getString(R.string.useReward));
                giftLog.setOperationTime(DateFormatUtil.getCurrentDateTime());
                giftLog.setRemainingRewardPoint(rewardPoint - spentVal);
                giftLog.setRewardPoint(-spentVal);
                giftLog.setOperator(loader.owner.activity.getCurrentUser().getAccount());
                giftLog.setOperation(loader.owner.activity.getResources().getString(R.string.useReward));
                giftLog.setCustomerName(loader.owner.customer.getName());
                giftLog.setMemberTypeName(loader.owner.pendingValue);
                giftLog.setCustomerPhone(loader.owner.customer.getTel());
                // Each gift log takes the reward log's operation time, so all records of one
                // redemption share a timestamp.
                List<MemberGiftLog> rewardGift = new ArrayList<>();
                String names = "";
                for (int n = 0; n < newList.size(); n++) {
                    memberGift = newList.get(n);

                    // Each name is prefixed by two spaces, so gifts A and B give "  A  B" as the
                    // reward log notes.
                    names = names + "  " + memberGift.getName();
                    MemberGiftLog tempGiftLog = new MemberGiftLog();
                    tempGiftLog.setCustomerName(loader.owner.customer.getName());
                    tempGiftLog.setCustomerPhone(loader.owner.customer.getTel());
                    tempGiftLog.setGiftName(memberGift.getName());
                    tempGiftLog.setOperation(loader.owner.activity.getCurrentUser().getAccount());
                    tempGiftLog.setOperationTime(giftLog.getOperationTime());
                    tempGiftLog.setRewardPoint(memberGift.getRewardPoint());
                    tempGiftLog.setMemberTypeName(loader.owner.pendingValue);
                    rewardGift.add(tempGiftLog);
                }
                giftLog.setNotes(names);
                RefreshRewardTask refreshReward = new RefreshRewardTask(loader.owner, giftLog, rewardGift);
                new ProgressDialogTask(refreshReward, loader.owner.activity, (byte) 0)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            } else {
                // Only this branch dismisses the dialog itself.
                dialog.dismiss();
                Toast.makeText(loader.owner.activity, R.string.canNotRedeemGift,
                        Toast.LENGTH_SHORT).show();
            }
        }

    }
}
