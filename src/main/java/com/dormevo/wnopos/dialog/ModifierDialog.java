/*
 * Edits a modifier's name, price, cost and plus-or-minus type. The constructor loads the given
 * modifier, or a new one when it is null, into the fields and checks the radio that matches the
 * type. Stepper buttons change price and cost through EditTextCounter. Save refuses the first
 * empty field among name, price and cost; otherwise it writes every field back into the same
 * Modifier, reports it to confirmListener if one is set, and dismisses. Delete runs
 * dismissListener if one is set and dismisses.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.util.DecimalInputFilter;
import com.dormevo.wnopos.util.EditTextCounter;

/**
 * A dialog for editing a modifier's name, price, cost and type.
 *
 */
public final class ModifierDialog extends BaseDialog implements View.OnClickListener {
  private EditText nameField, priceField, costField;
  private Button saveButton, deleteButton, cancelButton;
  private RadioButton plusRadio, minusRadio;
  private Modifier modifier;
  private ImageButton addPriceButton, subtractPriceButton;
  private ImageButton addCostButton, subtractCostButton;
  /**
   * Decimal places used by the input filters, the initial formatting and the stepper calls for
   * both price and cost.
   */
  private int decimalPlace;

  /**
   * constructor.
   *
   * @param context       context
   * @param modifier      modifier bean object
   * @param decimalPlaces float point decimal places
   */
  public ModifierDialog(Context context, Modifier modifier, int decimalPlaces) {
    super(context, R.layout.dialog_edit_modifier);

    this.decimalPlace = decimalPlaces;
    if (modifier == null) {
      this.modifier = new Modifier();
    } else {
      this.modifier = modifier;
    }

    saveButton = (Button) findViewById(R.id.btnSave);
    saveButton.setOnClickListener(this);
    cancelButton = (Button) findViewById(R.id.btnCancel);
    cancelButton.setOnClickListener(this);
    deleteButton = (Button) findViewById(R.id.btnDelete);
    deleteButton.setOnClickListener(this);

    addPriceButton = (ImageButton) findViewById(R.id.addNumber);
    addPriceButton.setOnClickListener(this);
    subtractPriceButton = (ImageButton) findViewById(R.id.subtractNumber);
    subtractPriceButton.setOnClickListener(this);
    addCostButton = (ImageButton) findViewById(R.id.costAddNumber);
    addCostButton.setOnClickListener(this);
    subtractCostButton = (ImageButton) findViewById(R.id.costSubtractNumber);
    subtractCostButton.setOnClickListener(this);

    nameField = (EditText) findViewById(R.id.valItemName);
    priceField = (EditText) findViewById(R.id.valPrice);
    costField = (EditText) findViewById(R.id.valCost);
    plusRadio = (RadioButton) findViewById(R.id.btnPlus);
    minusRadio = (RadioButton) findViewById(R.id.btnMinus);

    // setFilters replaces any filters the layout gave the field. Each field gets a 13-character
    // LengthFilter plus a DecimalInputFilter built from decimalPlace.
    priceField.setFilters(
        new InputFilter[]{new InputFilter.LengthFilter(13),
            new DecimalInputFilter(decimalPlace)});
    costField.setFilters(
        new InputFilter[]{new InputFilter.LengthFilter(13),
            new DecimalInputFilter(decimalPlace)});

    nameField.setText(this.modifier.getName());
    // Price and cost are shown with decimalPlace digits through NumberUtil.formatNumber.
    priceField.setText(NumberUtil.formatNumber(this.modifier.getPrice(), decimalPlace));
    costField.setText(NumberUtil.formatNumber(this.modifier.getCost(), decimalPlace));

    // Type 2 checks minus and any other value checks plus. A modifier of type 0 left unchanged is
    // therefore saved as type 1.
    if (this.modifier.getType() == 2) {
      minusRadio.setChecked(true);
    } else {
      plusRadio.setChecked(true);
    }
  }

  @Override
  public final void onClick(View v) {
    if (v == addPriceButton) {
      EditTextCounter.increment(priceField, decimalPlace);
    } else if (v == subtractPriceButton) {
      EditTextCounter.decrement(priceField, decimalPlace);
    } else if (v == addCostButton) {
      EditTextCounter.increment(costField, decimalPlace);
    } else if (v == subtractCostButton) {
      EditTextCounter.decrement(costField, decimalPlace);
    } else if (v == saveButton) {
      boolean isValidate = true;

      // Only the first empty field gets an error: if both name and cost are empty, only name is
      // marked.
      if ("".equals(nameField.getText().toString())) {
        nameField.setError(resources.getString(R.string.errorEmpty));
        isValidate = false;
      } else if ("".equals(priceField.getText().toString())) {
        priceField.setError(resources.getString(R.string.errorEmpty));
        isValidate = false;
      } else if ("".equals(costField.getText().toString())) {
        costField.setError(resources.getString(R.string.errorEmpty));
        isValidate = false;
      }

      if (isValidate) {
        modifier.setName(nameField.getText().toString());
        modifier.setPrice(NumberUtil.toDouble(priceField.getText().toString()));
        modifier.setCost(NumberUtil.toDouble(costField.getText().toString()));

        // Plus writes 1 and minus writes 2; if neither radio is checked, the old type is kept.
        if (plusRadio.isChecked()) {
          modifier.setType(1);
        } else if (minusRadio.isChecked()) {
          modifier.setType(2);
        }

        if (confirmListener != null) {
          confirmListener.onResult(modifier);
        }
        // Unlike the other edit dialogs here, Save dismisses even with no listener. The result is
        // then dropped, while the Modifier itself has already been changed.
        dismiss();
      }
    } else if (v == deleteButton) {
      if (dismissListener != null) {
        dismissListener.execute();
      }
      // Delete dismisses whether or not a dismissListener is set.
      dismiss();
    } else if (v == cancelButton) {
      dismiss();
    }
  }

  /**
   * Show Delete Button.
   */
  public final void showDeleteButton() {
    // The button already has its click listener from the constructor; this only changes its
    // visibility.
    deleteButton.setVisibility(View.VISIBLE);

  }
}
