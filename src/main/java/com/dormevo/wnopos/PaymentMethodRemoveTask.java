/*
 * Deletes the payment method with the given id through the activity's service on a background
 * worker. Once that finishes, it refreshes the activity from the list the service returns or shows
 * a message for the status.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class PaymentMethodRemoveTask
  implements TaskCallback
{

  public PaymentMethodRemoveTask(PaymentMethodActivity activity, int i)
  {
    this.activity = activity;
    id = i;
  }

  public final void doWork()
  {
    // The id is fixed at construction, so each task deletes one method.
    response = activity.paymentMethodService.deletePaymentMethod(id);
  }

  public final void onWorkFinished()
  {
    String status = (String)response.get("serviceStatus");
    // Success swaps in the list returned after deletion. An unmatched or null status shows the
    // generic server error.
    if("1".equals(status))
    {
      activity.paymentMethods = (List)response.get("serviceData");
      activity.displayPaymentMethods();
    } else
    if("9".equals(status))
      Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
    else
    if("10".equals(status) || "11".equals(status))
    {
      // Statuses 10 and 11 both open login before the toast and leave the shown list unchanged.
      IntentHelper.openLogin(activity);
      Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
    } else
    {
      Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
    
  }

  final PaymentMethodActivity activity;
  private int id;
  private Map<String, Object> response;
}
