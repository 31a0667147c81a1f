/*
 * Sends the fragment's order to orderService when the send button is used. doWork inserts the
 * order when its id is 0 and otherwise updates it with a raised order count, keeping the result
 * map. On status "1", onWorkFinished marks the app's order and table data as changed, adopts the
 * returned order, starts printing, warns about listed ingredients and leaves through finishSend.
 * Status "21" lists dishes and ingredients, "10" and "11" lead to login, and any other status
 * shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.dialog.CheckOrderDialog;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SendOrderTask implements TaskCallback {
    /**
     * Filled in doWork and read in onWorkFinished, which must run after it.
     */
    private Map<String, Object> serviceResult;
    final OrderingFragment fragment;

    SendOrderTask(OrderingFragment argOrderingFragment) {
        fragment = argOrderingFragment;
    }

    @Override
    public final void doWork() {
        // Attaches the list as onClick left it, with zero-quantity lines already removed, so
        // insertOrder or updateOrder receives it.
        fragment.order.setOrderItems(fragment.orderItems);
        if (fragment.order.getId() == 0) {
            serviceResult = this.fragment.orderService.insertOrder(fragment.order, fragment.order.getCustomer());
        } else {
            // Raised before the update so the service receives the new count, and lowered again on
            // any status other than "1"; a failed send at count 3 leaves 3, not 4.
            fragment.order.setOrderCount(fragment.order.getOrderCount() + 1);
            serviceResult = this.fragment.orderService.updateOrder(fragment.order);
            if (!"1".equals(serviceResult.get("serviceStatus"))) {
                fragment.order.setOrderCount(fragment.order.getOrderCount() - 1);
            }
        }
    }

    @Override
    public final void onWorkFinished() {
        String str = (String) serviceResult.get("serviceStatus");
        if ("1".equals(str)) {
            ((POSApp) fragment.activity
                    .getApplicationContext()).setOrderChanged(true);
            ((POSApp) fragment.activity
                    .getApplicationContext()).setTableChanged(true);
            //update the order
            fragment.order = (Order) serviceResult
                    .get("serviceData");
            // From here the fragment works on the order taken from serviceData and that order's
            // item list, so finishSend and later edits use the returned copy.
            fragment.orderItems = fragment.order
                    .getOrderItems();
            // Printer job 2 starts on every successful send; job 1 follows only when auto-print is
            // on, after the end time is stamped.
            IntentHelper.startPrinterService(fragment.activity, fragment.order,
                    fragment.orderItems,
                    2);
            if (fragment.posSetting
                    .isAutoPrintOrder()) {
                fragment.order
                        .setEndTime(DateUtil.getCurrentDateTime());
                IntentHelper.startPrinterService(
                        fragment.activity, fragment.order,
                        fragment.orderItems,
                        1);
            }
            //warming message if dish ingredient item is run out
            Map<String, InventoryDishRecipe> orderInvMap = fragment.order.getInventoryDishRecipeMap();
            // Each entry adds a line of the form key(formatted qty unit), and the warning text
            // goes after the last line. The dialog cannot be cancelled, so in this branch
            // finishSend runs only from its OK listener.
            if (orderInvMap != null && !orderInvMap.isEmpty()) {
                String messages = "";
                for (Map.Entry<String, InventoryDishRecipe> entry : orderInvMap.entrySet()) {
                    messages = messages + entry.getKey() + "("
                            + NumberUtil.formatQty(entry.getValue().getQty()) + " " + entry.getValue().getUnit() + ") \n";
                }
                MessageDialog dialog2 = new MessageDialog(fragment.activity);
                dialog2.setCancelable(false);
                dialog2.setMessage(messages + fragment.getString(R.string.warmDialog));
                dialog2.setListener(new SendWarningCallback(this));
                dialog2.show();
            } else {
                // With nothing to warn about, the flow goes straight on.
                finishSend();
            }
        } else if ("21".equals(str)) {
            // As in PaymentCheckTask, the keys and values of serviceData become parallel dish and
            // ingredient lists; the flow stops here without calling finishSend.
            Map<String, String> item = (Map<String, String>) serviceResult.get("serviceData");
            List<String> dishNames = new ArrayList<String>(item.keySet());
            List<String> ingNames = new ArrayList<String>(item.values());
            new CheckOrderDialog(fragment.activity, dishNames, ingNames)
                    .show();
        } else if ("10".equals(str) || "11".equals(str)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(str)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses where to go after a successful send from the after-take-order setting. "0" opens the
     * table list and "2" the login screen, both only for a non-zero table id; any other value, or
     * table id 0, clears the item list, hands the returned order to the activity and shows it as
     * ordered.
     */
    final void finishSend() {
        if ("0".equals(fragment.posSetting.getAfterTakeOrder())
                && fragment.order.getTableId() != 0) {
            IntentHelper.openTableList(fragment.activity);
        } else if ("2".equals(fragment.posSetting.getAfterTakeOrder())
                && fragment.order.getTableId() != 0) {
            IntentHelper.openLogin(fragment.activity);
        } else {
            fragment.orderItems.clear();
            fragment.activity.setOrder(fragment.order);
            fragment.activity.showOrdered();
        }
    }
}
