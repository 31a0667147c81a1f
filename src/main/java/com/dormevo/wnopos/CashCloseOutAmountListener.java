/*
 * Writes an amount returned by a result callback into one of three cash inputs, chosen by
 * fieldIndex and formatted to the activity's decimal places, then refreshes the derived totals.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.util.NumberUtil;

final class CashCloseOutAmountListener
  implements ResultListener
{

  public void onResult(Object obj)
  {
    double amount = ((Double)obj).doubleValue();
    // Only index 1 refreshes expected cash, and it does so before the balance. An index outside 1
    // to 3 drops the amount.
    if(fieldIndex == 1) {
    	activity.startCashTotalInput.setText(NumberUtil.format(amount, activity.decimalPlace));
    	CashCloseOutActivity.updateExpectedCash(activity);
    	CashCloseOutActivity.updateBalance(activity);
    } else if(fieldIndex == 2) {	
    	activity.endCashTotalInput.setText(NumberUtil.format(amount, activity.decimalPlace));
    	CashCloseOutActivity.updateBalance(activity);
    } else if(fieldIndex == 3) 	{
    
    activity.nextCashTotalInput.setText(NumberUtil.format(amount, activity.decimalPlace));
    CashCloseOutActivity.updateBalance(activity);
    }
  }

  CashCloseOutAmountListener(CashCloseOutActivity activity, int i)
  {
    this.activity = activity;
    fieldIndex = i;
  }

  final CashCloseOutActivity activity;
  final int fieldIndex;
}
