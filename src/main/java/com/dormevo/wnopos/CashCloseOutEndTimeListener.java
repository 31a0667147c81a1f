/*
 * Takes a picked result, stores its string form as the cash close-out end time, then reloads the
 * activity's data.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;

final class CashCloseOutEndTimeListener
  implements ResultListener
{
  final CashCloseOutActivity activity;
  
  CashCloseOutEndTimeListener(CashCloseOutActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object object) {
    String str = object.toString();
    // Set before loadData, so the reload sees the new end time.
    activity.cashCloseOut.setEndTime(str);
    activity.loadData();
  }
}
