/*
 * Loads the cash totals for a cash close-out and fills the close-out screen with them. doWork
 * stores the period's end on the activity and fetches the amounts from cashDataHelper.
 * onWorkFinished reads the returned map and must run after doWork, because result stays null until
 * then. On status "1" it copies three amounts into activity fields, fills the views and recomputes
 * the totals; other statuses show a message or open the login screen.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class CashCloseOutLoadTask implements TaskCallback {
	final CashCloseOutActivity activity;
	private Map<String, Object> result;

	CashCloseOutLoadTask(CashCloseOutActivity cashCloseOutActivity) {
		this.activity = cashCloseOutActivity;
	}

	@Override
	public final void doWork() {
		// Joins end date and end time with one space, so date D and time T give "D T". The value
		// is stored on the activity before the fetch, which gets it together with startDateTime
		// and the close-out id.
		activity.endDateTime = activity.cashCloseOut.getEndDate() + " " + activity.cashCloseOut.getEndTime();
		result = activity.cashDataHelper.fetchCashAmounts(activity.startDateTime, activity.endDateTime,
				activity.cashCloseOut.getId());
	}

	@Override
	public final void onWorkFinished() {
		String s = (String) result.get("serviceStatus");
		// "1" means success. "10" or "11" forces a new login, "9" and any other value show two
		// different error messages.
		if ("1".equals(s)) {
			activity.cashInAmount = (Double) result.get("serviceCashInAmount");
			activity.cashOutAmount = (Double) result.get("serviceCashOutAmount");
			activity.cashSaleAmount = (Double) result.get("serviceCashOrderAmount");
			// This view shows the close-out's start date and time, each formatted with the date or
			// time format from settings.
			activity.lastEndDateTimeView.setText(DateUtil.formatDate(activity.cashCloseOut.getStartDate(), activity.settings.getDateFormat()) + " "
					+ DateUtil.formatTime(activity.cashCloseOut.getStartTime(), activity.settings.getTimeFormat()));
			activity.endDateInput.setText(DateUtil.formatDate(activity.cashCloseOut.getEndDate(), activity.settings.getDateFormat()));
			activity.endTimeInput.setText(DateFormatUtil.formatTime(activity.cashCloseOut.getEndTime(), activity.settings.getTimeFormat()));
			activity.startCashTotalInput.setText(NumberUtil.formatNumber(activity.cashCloseOut.getStartAmount(), activity.decimalPlace));
			activity.paidInCashView.setText(
					NumberFormatUtil.formatNumberWithLabel(activity.currencyPosition, activity.decimalPlace, activity.cashInAmount, activity.currencySign));
			activity.paidOutCashView.setText(
					NumberFormatUtil.formatNumberWithLabel(activity.currencyPosition, activity.decimalPlace, activity.cashOutAmount, activity.currencySign));
			activity.cashOrdersView.setText(NumberFormatUtil.formatNumberWithLabel(
					activity.currencyPosition, activity.decimalPlace, activity.cashSaleAmount, activity.currencySign));
			// The balance is first shown as a formatted zero with the currency sign, and
			// updateBalance then runs on the line below.
			activity.balanceTotalView.setText(
					NumberFormatUtil.formatNumberWithLabel(activity.currencyPosition, activity.decimalPlace, 0.0, activity.currencySign));
			activity.startCashCurrSignView.setText(activity.currencySign);
			activity.endCashCurrSignView.setText(activity.currencySign);
			activity.nextCashCurrSignView.setText(activity.currencySign);

			// These run only after the cash in, cash out and sale amounts above have been stored
			// on the activity.
			CashCloseOutActivity.updateExpectedCash(activity);
			CashCloseOutActivity.updateBalance(activity);
		} else if ("10".equals(s) || "11".equals(s)) {
			IntentHelper.openLogin(activity);
			Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(s)) {
			Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}

}
