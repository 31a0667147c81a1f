/*
 * Sends an edited payment method to the activity's service on a background worker. Once that
 * finishes, it shows the returned list on success, opens login for status 10 or 11, and shows a
 * server exception toast for 9 or a generic error for anything else.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class PaymentMethodUpdateTask
  implements TaskCallback
{

  public PaymentMethodUpdateTask(PaymentMethodActivity activity, PaymentMethod paymentmethod)
  {
    this.activity = activity;
    method = paymentmethod;
  }

  public final void doWork()
  {
    // The method given at construction is sent to the service.
    response = activity.paymentMethodService.updatePaymentMethod(method);
  }

  public final void onWorkFinished()
  {
    String status = (String)response.get("serviceStatus");
    if ("1".equals(status))
    {
      // On success the returned list replaces paymentMethods before displayPaymentMethods redraws
      // it, so the view shows the list as it stands after the update.
      activity.paymentMethods = (List)response.get("serviceData");
      activity.displayPaymentMethods();
    } 
    else if ("10".equals(status) || "11".equals(status))
    {
      // The existing list is kept, and the user is sent to log in again.
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } 
    else if ("9".equals(status))
    {
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    } 
    else 
    {
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
      
     }
  }

  final PaymentMethodActivity activity;
  private PaymentMethod method;
  private Map<String, Object> response;
}
