package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.util.DecimalInputFilter;
import com.dormevo.wnopos.util.OrderUtil;

/**
 * The view for operation item.
 */
public final class InventoryOperationItemEditFragment2 extends
    InventoryItemEditFragment<InventoryAnalysis> {
  // the view to display the amount dollar
  private TextView amountView;

  // the input for qty
  private EditText qtyInput;

  // the input for unit price
  private EditText unitPriceInput;

  private TextView unitPriceLabel;

  // the amount of sales based on unit price and qty
  private float amount;

  private TextView qtyLabel;

  // currently selected analysis
  private InventoryAnalysis selectedAnalysis;

  // whether the edited item's values are still to be bound for the first time
  private boolean initialBind = true;

  /**
   * The analysis list to pick from comes from the "analysis" argument.
   */
  @Override public void readArguments(Bundle args) {
    items = args.getParcelableArrayList("analysis");
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup container) {
    View view =
        inflater.inflate(R.layout.fragment_inventory_operation_item_edit, container, false);

    qtyInput = (EditText) view.findViewById(R.id.etItemPurchaseQty);
    unitPriceInput = (EditText) view.findViewById(R.id.etItemPurchaseUnitPrice);

    int decimalPlace = activity.getCompany().getDecimalPlace();
    InputFilter filterDecimal = new DecimalInputFilter(decimalPlace);
    // The unit price is capped at 13 characters and at the company's decimal places. The qty input
    // gets no filters.
    InputFilter filterLength = new InputFilter.LengthFilter(13);
    unitPriceInput.setFilters(new InputFilter[] { filterLength, filterDecimal });

    unitPriceLabel = (TextView) view.findViewById(R.id.tvItemPurchaseUnitPrice);
    amountView = (TextView) view.findViewById(R.id.tvItemPurchaseAmount);
    qtyLabel = (TextView) view.findViewById(R.id.tvQty);

    return view;
  }

  @Override public void loadData() {
    qtyLabel.setText(R.string.inventoryReturnItemQty);

    // The unit price is entered here rather than shown as a fixed label.
    unitPriceLabel.setVisibility(View.GONE);
    unitPriceInput.setVisibility(View.VISIBLE);

    // Both inputs share this listener, so editing either one recomputes the amount.
    unitPriceInput.addTextChangedListener(this);
    qtyInput.addTextChangedListener(this);

    setupSpinner();

    // In edit mode, selectedPosition is 1 and the spinner moves to the item with the same name. In
    // add mode, selectedPosition is 0 and a new item is used.
    if (operationItem != null) {
      selectedPosition = 1;
      String editItemName = operationItem.getItemName();

      for (int i = 0; i < items.size(); i++) {
        selectedAnalysis = items.get(i);
        if (selectedAnalysis.getItemName().equals(editItemName)) {
          spinner.setSelection(i);
          break;
        }
      }
      // if it is in edit mode, make delete button visible
      deleteButton.setVisibility(View.VISIBLE);
    } else {
      // onSpinnerItemSelected keeps an item's stored qty and amount only when that item has a
      // name.
      operationItem = new InventoryOperationItem();
      selectedPosition = 0;
    }
  }

  @Override public void bindItemView(TextView view, int position) {
    view.setText(items.get(position).getItemName());
  }

  // this method is used when qty or unit price input is changed
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // get the current unit price
    String costStr = unitPriceInput.getText().toString();
    // An empty or unparsable cost counts as 0. It is parsed as a float and then widened to double.
    double cost = 0;
    if (!TextUtils.isEmpty(costStr)) {
      try {
        cost = Float.parseFloat(costStr);
      } catch (Exception e) {
        cost = 0;
      }
    }

    // get current qty
    String qtyStr = qtyInput.getText().toString();
    // For example, a cost of 2.5 and a qty of 4 give an amount of 10.0. An empty qty shows 0.
    if (TextUtils.isEmpty(qtyStr)) {
      amountView.setText(activity.formatAmount(0.0));
    } else {
      try {
        // calculate the amount of sales
        amount = (float) (cost * Float.parseFloat(qtyStr));
        // format the amount
        amountView.setText(activity.formatAmount(amount));

        // This only warns about a quantity above the selected item's stock; saving is blocked in
        // isValidInput. The error is not cleared here.
        if (Float.parseFloat(qtyStr) > selectedAnalysis.getQty()) {
          qtyInput.setError(activity.getString(R.string.inventoryStockAmountBeyond));
        }
      } catch (Exception e) {
        // An unparsable qty shows 0, but the amount field keeps its previous value.
        amountView.setText(activity.formatAmount(0.0));
      }
    }
  }

  // the method to validate input
  private boolean isValidInput(EditText editText) {
    // Input is valid only when non-empty and above 0. For qty it also must not exceed the selected
    // stock: with stock 5, 5 passes and 5.5 fails.
    boolean isValid = false;
    try {
      // when the input is empty or not positive
      if (TextUtils.isEmpty(editText.getText())
          || Float.parseFloat(editText.getText().toString()) <= 0) {
        editText.setError(getString(R.string.error_purchase_number));
      } else {
        // the qty must not exceed the stock of the selected item
        if (editText != qtyInput
            || !(Float.parseFloat(editText.getText().toString()) > selectedAnalysis.getQty())) {
          isValid = true;
        }
      }
    } catch (NumberFormatException e) {
      editText.setError(getString(R.string.errorNumber));
    }

    return isValid;
  }

  @Override public void onClick(View v) {
    // These fields are copied from the selected analysis for every button, including delete.
    operationItem.setItemId(selectedAnalysis.getItemId());
    operationItem.setItemName(selectedAnalysis.getItemName());
    operationItem.setUnit(selectedAnalysis.getUnit());
    operationItem.setLocation(selectedAnalysis.getLocation());
    operationItem.setCategory(selectedAnalysis.getCategory());
    // when user has made changes, and click save
    switch (v.getId()) {
      case R.id.btnPurchaseItemEditSave:
        // Because of &&, the unit price is not checked when the qty fails.
        if (isValidInput(qtyInput) && isValidInput(unitPriceInput)) {
          operationItem.setQty(Float.parseFloat(qtyInput.getText().toString()));
          // The amount saved is the one last computed in onTextChanged; it is not recomputed here.
          operationItem.setAmount(amount);
          operationItem
              .setUnitPrice(Float.parseFloat(unitPriceInput.getText().toString()));
          // if is in add mode
          if (selectedPosition == 0) {
            // add new items to the list
            activity.refreshReturnItem(operationItem, 0);
            // refresh operation fragment and close this fragment
            activity.handleBack();
          } else if (selectedPosition == 1) {
            // when it is in edit mode, update the list
            activity.refreshReturnItem(operationItem, 1);
            // refresh operation fragment and close this fragment
            activity.handleBack();
          }
        }
        break;
      case R.id.btnPurchaseItemEditDel:
        // Delete passes code 2 to refreshReturnItem, while saves pass 0 for add and 1 for edit to
        // refreshReturnItem.
        activity.refreshReturnItem(operationItem, 2);
        activity.handleBack();
        break;
      default:
        break;
    }
  }

  @Override public void onSpinnerItemSelected(int position) {
    // when user click on spinner item, get the analysis of the selected
    // position
    selectedAnalysis = items.get(position);

    unitText.setText(selectedAnalysis.getUnit());

    // Only the first selection in edit mode shows the stored qty, unit price and amount. Later
    // selections, and all selections in add mode, load the chosen item's stock qty, cost and amount.
    if (initialBind && !TextUtils.isEmpty(operationItem.getItemName())) {
      qtyInput.setText((operationItem.getQty() + ""));
      unitPriceInput.setText(OrderUtil.format(operationItem.getUnitPrice()));
      initialBind = false;
      amountView.setText(activity.formatAmount(operationItem.getAmount()));
    } else {
      qtyInput.setText((selectedAnalysis.getQty() + ""));
      unitPriceInput.setText(OrderUtil.format(selectedAnalysis.getCost()));
      amountView.setText(activity.formatAmount(selectedAnalysis.getAmount()));
    }
  }
}
