/*
 * Checks and trims the two item lists from the split bill dialog, then starts SplitOrderTask under
 * a progress dialog. Items with non-zero quantity are counted in each list; if either list has
 * none, a message is shown and nothing is sent. Otherwise zero-quantity items, and zero-quantity
 * modifiers of kept items, are removed from both lists in place. SplitOrderTask then gets the
 * lists in swapped order, plus the dialog so it can dismiss it on success.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.dialog.SplitBillDialog;
import com.dormevo.wnopos.dialog.SplitBillListener;

import java.util.Iterator;
import java.util.List;

/**
 * Split bill listener.
 * 
 */
final class SplitOrderSubmitter implements SplitBillListener {

    final SplitBillDialog cvo;
    final TakeOrderActivity bv;

    SplitOrderSubmitter(TakeOrderActivity bv, SplitBillDialog cvo) {
        this.bv = bv;
        this.cvo = cvo;
    }

    @Override
    public void onSplit(List<OrderItem> items1, List<OrderItem> items2) {

        // count selected number
        int count1 = 0;
        for (OrderItem oi : items1) {
            // Any non-zero quantity counts, negative ones included.
            if (oi.getQty() != 0) {
                count1++;
            }
        }
        int count2 = 0;
        for (OrderItem oi : items2) {
            if (oi.getQty() != 0) {
                count2++;
            }
        }

        // The second list is checked first, so when both are empty msgSelectItem is shown.
        // Example: quantities [2,0] and [0,0] give count1 1 and count2 0, so msgSelectItem shows.
        if (count2 == 0) {
            bv.showMessage(R.string.msgSelectItem);
            return;
        } else if (count1 == 0) {
            bv.showMessage(R.string.msgSplitSelectAll);
            return;
        }

        // remove those order item with zero quantity
        // remove those order modifier with zero quantity
        Iterator<OrderItem> it = items1.iterator();
        while (it.hasNext()) {
            OrderItem oi = it.next();
            if (oi.getQty() == 0) {
                it.remove();
            } else {
                Iterator<OrderModifier> itm = oi.getOrderModifiers()
                        .iterator();
                while (itm.hasNext()) {
                    OrderModifier om = itm.next();
                    if (om.getQty() == 0) {
                        itm.remove();
                    }
                }
            }
        }
        it = items2.iterator();
        while (it.hasNext()) {
            OrderItem oi = it.next();
            if (oi.getQty() == 0) {
                it.remove();
            } else {
                Iterator<OrderModifier> itm = oi.getOrderModifiers()
                        .iterator();
                while (itm.hasNext()) {
                    OrderModifier om = itm.next();
                    if (om.getQty() == 0) {
                        itm.remove();
                    }
                }
            }
        }

        ProgressDialogTask progDlg = new ProgressDialogTask(new SplitOrderTask(
                bv, items2, items1, cvo), bv, (byte) 0);
        progDlg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

}
