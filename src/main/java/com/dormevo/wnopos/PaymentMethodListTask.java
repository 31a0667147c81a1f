/*
 * Fetches the payment method list in doWork and applies the outcome in onWorkFinished by the
 * service status string. Status 1 stores the list and redisplays it, 10 or 11 opens login with a
 * re-login toast, 9 shows a server exception message, and anything else shows a generic server
 * error.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class PaymentMethodListTask
  implements TaskCallback
{

  PaymentMethodListTask(PaymentMethodActivity activity)
  {
    this.activity = activity;
  }

  PaymentMethodListTask(PaymentMethodActivity activity, byte marker)
  {
    this(activity);
  }

  public final void doWork()
  {
    // onWorkFinished reads response, so doWork must have run first.
    response = activity.paymentMethodService.fetchPaymentMethods();
  }

  public final void onWorkFinished()
  {
    String status = (String)response.get("serviceStatus");
    if("1".equals(status))
    {
      // Replaces the activity's list as a whole before it is redisplayed.
      activity.paymentMethods = (List)response.get("serviceData");
      activity.displayPaymentMethods();
    } else
    if("10".equals(status) || "11".equals(status))
    {
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else
    if("9".equals(status))
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    else
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
  }

  final PaymentMethodActivity activity;
  private Map<String, Object> response;
}
