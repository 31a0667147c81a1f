/*
 * Lets the user set modifier quantities for one order item, in groups that are always expanded.
 * The dialog holds the shared state: the item's orderModifiers list, which the quantity listeners
 * edit in place, and the groups' Modifier objects, whose quantities are first synced from that
 * list. On take order it recounts the selection and checks it against the required-modifier rule,
 * qtyLimit and strict mode. It then either reports to confirmListener and closes, or shows a
 * message and stays open.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;

import java.util.List;

public final class ModifierDialog2 extends BaseDialog
        implements View.OnClickListener {

    private Button takeOrderButton;
    /**
     * Package-visible so the adapter and the quantity listeners can read and change these.
     */
    List<ModifierGroup> modifierGroups;
    private Context context;
    OrderItem orderItem;
    List<OrderModifier> orderModifiers;
    String currencySign;
    int currencyPosition;
    int decimalPlaces;
    LayoutInflater inflater;
    private int qtyLimit;
    private boolean strictMode;

    public ModifierDialog2(Context context, OrderItem orderItem, int i, boolean strictMode, List<ModifierGroup> modifierGroups) {

        super(context, R.layout.list_modifier);
        // i becomes qtyLimit; onClick only tests whether it is zero.
        this.qtyLimit = i;
        this.strictMode = strictMode;
        this.context = context;
        TextView dialogTitle = (TextView) findViewById(R.id.dlgTitle);
        dialogTitle.setText(R.string.prefModifierTitle);
        // take order button
        takeOrderButton = (Button) findViewById(R.id.btnTakeOrder);
        takeOrderButton.setOnClickListener(this);
        //init data
        final POSApp app = (POSApp) context.getApplicationContext();
        Company c = app.getCompany();
        currencySign = c.getCurrencySign();
        decimalPlaces = c.getDecimalPlace();
        currencyPosition = c.getCurrencyPosition();
        orderModifiers = orderItem.getOrderModifiers();
        this.modifierGroups = modifierGroups;
        inflater = LayoutInflater.from(context);
        this.orderItem = orderItem;
        // Display the item's existing modifiers.
        countSelectedModifiers();
        ExpandableListView expListView = (ExpandableListView) findViewById(R.id.expandable_list);
        ModifierExpandableAdapter adapter = new ModifierExpandableAdapter(this);
        expListView.setAdapter(adapter);
        expListView.setGroupIndicator(null);
        expListView.setOnGroupClickListener(new ModifierGroupClickListener(this));
        // expand all groups
        for (int p = 0; p < this.modifierGroups.size(); p++) {
            expListView.expandGroup(p);
        }
    }

    /**
     * Matches modifiers by name, not id, and sums the quantity of every matching pair while
     * writing the saved quantity onto each matched Modifier. Saved "Cheese" x2 and "Bacon" x1,
     * both present in the groups, give 3. Modifiers with no saved entry keep the quantity they
     * already had.
     */
    private int countSelectedModifiers() {
        int tmpCount = 0;
        for (ModifierGroup mGroup : modifierGroups) {
            for (OrderModifier omod : orderModifiers) {
                for (Modifier mod : mGroup.getModifiers()) {
                    if (mod.getName().equals(omod.getModifierName())) {
                        mod.setQty(omod.getQty());
                        if (mod.getQty() != 0) {
                            tmpCount += mod.getQty();
                        }
                    }
                }
            }
        }
        return tmpCount;
    }

    @Override
    public void onClick(View v) {
        // Without a confirm listener the button does nothing.
        if (v == takeOrderButton && confirmListener != null) { // check for valid modifier selections
            if (orderItem.isModifierMust()) {
                // count the number of selected modifiers
                int modifierCount = countSelectedModifiers();
                // check for strict mode and modifier limit
                if (strictMode) {
                    // Strict mode accepts a non-empty selection when qtyLimit is 0 or the count
                    // exceeds the item quantity. With item qty 2 and limit 5, a count of 3 passes
                    // and a count of 1 or 2 shows the message.
                    if (modifierCount != 0 && (qtyLimit == 0 || !(modifierCount <= orderItem.getQty()))) {
                        confirmListener.onResult(null);
                        dismiss();
                    } else {
                        // show message box
                        MessageDialog messageDialog = new MessageDialog(context);
                        messageDialog.setMessage(context.getString(R.string.msgSelectModifierCondition));
                        messageDialog.show();
                    }
                } else {
                    if (modifierCount != 0) {
                        if (qtyLimit == 0) {
                            confirmListener.onResult(null);
                            dismiss();
                            return;
                        }
                        // With a non-zero limit, non-strict mode accepts when count + 1 > qty - 1,
                        // that is count > qty - 2. With item qty 3, a count of 2 passes (3 > 2)
                        // and a count of 1 shows the message (2 <= 2).
                        if (!((modifierCount + 1) <= (orderItem.getQty() - 1.0))) {
                            confirmListener.onResult(null);
                            dismiss();
                            return;
                        }
                    }
                    // show message box
                    MessageDialog messageDialog = new MessageDialog(context);
                    messageDialog.setMessage(context.getString(R.string.msgSelectModifierCondition));
                    messageDialog.show();
                }
            } else {
                // Items that don't require modifiers close without any count check.
                confirmListener.onResult(null);
                dismiss();
            }
        }
    }
}
