/*
 * Adds a payment method through the activity's service on a background worker. Once that finishes,
 * it either replaces the activity's list with the one the service returns and redisplays it, or
 * reports the status: 9 as a server exception, 10 or 11 by opening login, and anything else as a
 * generic error.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class PaymentMethodSaveTask
  implements TaskCallback
{

  public PaymentMethodSaveTask(PaymentMethodActivity activity, PaymentMethod paymentmethod)
  {
    this.activity = activity;
    method = paymentmethod;
  }

  public final void doWork()
  {
    // Only doWork calls the service, and onWorkFinished reads the stored response, so doWork must
    // run first.
    response = activity.paymentMethodService.addPaymentMethod(method);
  }

  public final void onWorkFinished()
  {
    // Statuses are matched as exact strings, so an unknown or null status falls through to the
    // generic server error.
    String status = (String)response.get("serviceStatus");
    if("1".equals(status))
    {
      // The list returned by the service replaces the cached one, so the display shows the stored
      // state after the add instead of appending the method locally.
      activity.paymentMethods = (List)response.get("serviceData");
      activity.displayPaymentMethods();
    } else
    if("9".equals(status))
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    else
    if("10".equals(status) || "11".equals(status))
    {
      // Login opens before the toast, and the current list stays as it was.
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else
    {
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
    
  }

  final PaymentMethodActivity activity;
  private PaymentMethod method;
  private Map<String, Object> response;
}
