/*
 * Editor for one adjustment line: the user picks an inventory item from the InventoryAnalysis list
 * passed in the arguments and enters a signed quantity, and the amount is that quantity times the
 * item's cost. readArguments supplies the items, loadData chooses add or edit mode, spinner
 * selection sets analysis, text changes recompute the amount, and onClick writes the result back
 * through the activity's refreshAdjustItem with code 0 (add), 1 (edit) or 2 (delete). analysis
 * links these steps, so it must be set before the text or click handlers run.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryOperationItem;

public final class InventoryOperationItemEditFragment
        extends InventoryItemEditFragment<InventoryAnalysis> {
    /**
     * Currently chosen spinner item; its cost and stock quantity drive the amount and the
     * validation.
     */
    private InventoryAnalysis analysis;
    private EditText qtyEdit;
    private TextView unitPriceText;
    private TextView amountText;
    /**
     * Last computed amount; save stores it as is, so it reflects the latest text change.
     */
    private float amount;

    // marks the first load of the selected item. true-yes
    private boolean initialLoad = true;

    private TextView qtyLabel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_inventory_operation_item_edit,
                container, false);
        unitText = (TextView) rootView.findViewById(R.id.tvItemPurchaseUnit);
        qtyEdit =  (EditText) rootView.findViewById(R.id.etItemPurchaseQty);
        // Digits with an optional minus sign; a negative quantity is a removal, which the checks
        // below cap at the available stock.
        qtyEdit.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_SIGNED);
        unitPriceText = (TextView) rootView.findViewById(R.id.tvItemPurchaseUnitPrice);
        amountText = (TextView) rootView.findViewById(R.id.tvItemPurchaseAmount);
        qtyLabel = (TextView) rootView.findViewById(R.id.tvQty);
        return rootView;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // The analysis list must arrive as a parcelable ArrayList under the key "analysis".
        items = arguments.getParcelableArrayList("analysis");
    }

    @Override
    public void loadData() {
        qtyLabel.setText(R.string.inventoryAdjustQty);
        // Attached here so each later quantity change recomputes the amount.
        qtyEdit.addTextChangedListener(this);
        setupSpinner();
        if (operationItem != null) {
            // edit
            selectedPosition = 1;
            String selectItemName = operationItem.getItemName();
            for (int i = 0; i < items.size(); i++) {
                analysis = items.get(i);
                String itemName = analysis.getItemName();
                if (itemName.equals(selectItemName)) {
                    spinner.setSelection(i);
                    break;
                }
            }
            deleteButton.setVisibility(View.VISIBLE);

        } else {
            // add
            operationItem = new InventoryOperationItem();
            // Add mode starts with a new item; its empty or null name makes onSpinnerItemSelected
            // clear the quantity.
            selectedPosition = 0;
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        double cost = analysis.getCost();
        String itemQty = qtyEdit.getText().toString();
        if (!TextUtils.isEmpty(itemQty)) {
            try {
                // Example: cost 2.5 and text "-4" give an amount of -10.0; the double product is
                // narrowed to float.
                amount = (float) (cost * Float.parseFloat(itemQty));
                amountText.setText(activity.formatAmount(amount));
                // A removal larger than the stock, e.g. -12 against a quantity of 10, only marks
                // the field with an error; the amount is still shown.
                if (-Float.parseFloat(itemQty) > analysis.getQty()) {
                    qtyEdit.setError(activity.getString(R.string.inventoryStockAmountBeyond));
                }

                // Returning skips the reset below; a parse failure such as a lone "-" falls
                // through and shows 0.
                return;
            } catch (Exception e) {
                //ignore
            }
        }

        amountText.setText(activity.formatAmount(0.0));
    }


    @Override
    public void onClick(View v) {
        // Item identity is copied from the selected analysis before any button branch, including
        // delete.
        operationItem.setItemId(analysis.getItemId());
        operationItem.setItemName(analysis.getItemName());
        operationItem.setUnit(analysis.getUnit());
        operationItem.setLocation(analysis.getLocation());
        operationItem.setCategory(analysis.getCategory());
        switch (v.getId()) {
            case R.id.btnPurchaseItemEditSave:
                EditText etQty = qtyEdit;
                boolean cancel;
                try {
                    // Save is refused for empty text, unparsable text, or a negative quantity
                    // whose size exceeds the stock.
                    cancel = ((TextUtils.isEmpty(etQty.getText().toString()))
                            || (-Float.parseFloat(etQty.getText().toString()) > analysis.getQty()));
                } catch (NumberFormatException e) {
                    cancel = true;
                }
                // An item with cost 0 is rejected with a toast even when the quantity is valid.
                if (!cancel && analysis.getCost() == 0) {
                    cancel = true;
                    Toast.makeText(activity, R.string.adjustZero, Toast.LENGTH_SHORT).show();
                }

                if (!cancel) {
                    // The unit price is the analysis cost narrowed to float; the amount is the
                    // value from the last text change.
                    operationItem.setQty(Float.parseFloat(qtyEdit.getText().toString()));
                    operationItem.setAmount(amount);
                    operationItem.setUnitPrice((float) analysis.getCost());

                    // selectedPosition here is the add or edit mode set in loadData, not a spinner
                    // index.
                    if (selectedPosition == 0) {
                        // add item
                        activity.refreshAdjustItem(operationItem, 0);
                        activity.handleBack();
                    } else if (selectedPosition == 1) {
                        // edit item
                        activity.refreshAdjustItem(operationItem, 1);
                        activity.handleBack();
                    }
                }
                break;
            case R.id.btnPurchaseItemEditDel:
                // delete item
                activity.refreshAdjustItem(operationItem, 2);
                activity.handleBack();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSpinnerItemSelected(int position) {
        analysis = items.get(position);
        unitText.setText(analysis.getUnit());
        // Only the first selection in edit mode restores the saved quantity and amount; any later
        // pick clears the quantity and resets the amount to 0.
        if (initialLoad && !TextUtils.isEmpty(operationItem.getItemName())) {
            // A float joined with an empty string gives text such as "-3.0".
            qtyEdit.setText(operationItem.getQty() + "");
            initialLoad = false;
            amountText.setText(activity.formatAmount(operationItem.getAmount()));
        } else {
            qtyEdit.setText("");
            amountText.setText(activity.formatAmount(0.0));
        }
        unitPriceText.setText(activity.formatAmount(analysis.getCost()));
    }

    @Override
    public void bindItemView(TextView textview, int position) {
        textview.setText(items.get(position).getItemName());
    }
}
