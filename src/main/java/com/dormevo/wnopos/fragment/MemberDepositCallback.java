/*
 * Handles a member deposit entered in a dialog by adding the amount to the customer's prepaid
 * balance and showing the new balance. It then fills a MemberPrepaidLog on the owning
 * CustomerEditFragment and starts SaveAndRefreshTask in the background.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.dialog.DepositListener;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class MemberDepositCallback implements DepositListener {

    final CustomerEditFragment owner;

    MemberDepositCallback(CustomerEditFragment context) {
        this.owner = context;
    }

    @Override
    public final void onDeposit(String depositAmountField, String paidAmount, String paymentMethod, String depositRemarks) {

        // A blank amount field does nothing: no log is built and the balance is unchanged.
        if (!depositAmountField.equals("")) {

            owner.prepaidLog = new MemberPrepaidLog();
            String dateString = DateFormatUtil.getCurrentDateTime();
            double existedSpent = owner.customer.getPrepaidAmount();
            double depositAmount = NumberUtil.toDouble(depositAmountField);
            // The new balance is the old balance plus the deposit. For example, 50.00 stored and
            // "20" entered gives 70.00, which is shown, stored on the customer and recorded as the
            // remaining amount.
            double totalAmount = existedSpent + depositAmount;

            owner.storeValueView.setText(NumberFormatUtil.formatCurrency(owner.currencyPosition, owner.decimalPlace
                    , totalAmount, owner.currencySign));

            // The customer object is changed in memory before the save task runs.
            owner.customer.setPrepaidAmount(totalAmount);
            owner.prepaidLog.setDepositAmount(NumberUtil.toDouble(depositAmountField));
            owner.prepaidLog.setPaidAmount(NumberUtil.toDouble(paidAmount));
            owner.prepaidLog.setPayMethodName(paymentMethod);
            owner.prepaidLog.setNotes(depositRemarks);
            owner.prepaidLog.setRemainingAmount(totalAmount);
            owner.prepaidLog.setCustomerPhone(owner.customer.getTel());
            owner.prepaidLog.setOperationTime(dateString);
            owner.prepaidLog.setCustomerName(owner.customer.getName());
            owner.prepaidLog.setOperation(owner.getString(R.string.memberDeposit));
            owner.prepaidLog.setOperator(owner.activity.getCurrentUser().getAccount());
            // pendingValue is the member type name set when the type spinner is filled or changed.
            owner.prepaidLog.setMemberTypeName(owner.pendingValue);
            // SaveAndRefreshTask receives the owner, whose prepaidLog field holds this new log.
            new ProgressDialogTask(new SaveAndRefreshTask(owner), owner.activity, (byte) 0)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

        }
    }
}
