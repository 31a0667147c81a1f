/*
 * Looks for kitchen hosts on the same subnet as the parent dialog's local address and lets the
 * user pick one. doWork fills the host list, and onWorkFinished must run after it. onWorkFinished
 * either opens a single-choice list whose confirmation goes to KitchenSelectListener2, or shows a
 * not-found toast when the scan found nothing.
 */
package com.dormevo.wnopos.dialog;

import android.widget.Toast;

import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NetworkUtil;
import com.dormevo.wnopos.R;

import java.util.List;

// scans the local subnet for kitchen hosts
final class KitchenSelector
        implements TaskCallback {
    final KitchenDisplayDialog parent;
    private List<String> kitchenNames;
    String selectedKitchen;

    KitchenSelector(KitchenDisplayDialog parent) {
        this.parent = parent;
        selectedKitchen = "";
    }

    @Override
    public final void doWork() {
        // Drops everything from the last dot of localIp on, keeping the subnet prefix that is
        // scanned on port 8988; localIp must contain a dot, or substring(0, -1) throws.
        String ipSub = parent.localIp.substring(0, parent.localIp.lastIndexOf("."));
        kitchenNames = NetworkUtil.scanHosts(ipSub, 8988);
    }

    @Override
    public final void onWorkFinished() {
        if (!kitchenNames.isEmpty()) {
            String[] name = new String[kitchenNames.size()];
            // Copied into an array because the choice dialog and the result listener both look
            // hosts up by position.
            for (int i = 0; i < kitchenNames.size(); i++) {
                name[i] = kitchenNames.get(i);
            }
            SingleChoiceDialog d = new SingleChoiceDialog(parent.context, name, 0);
            // set title
            d.setTitle(R.string.chooseKitchen);
            // set listener
            d.setConfirmListener(new KitchenSelectListener2(this, name));
            d.show();
        } else {
            Toast.makeText(parent.context, parent.context.getString(R.string.cannotFind), Toast.LENGTH_SHORT).show();
        }

    }
}
