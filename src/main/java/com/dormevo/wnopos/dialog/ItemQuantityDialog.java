/*
 * Collects a quantity and a price for a quick-order item. The constructor titles the dialog with
 * the item name, starts quantity at "1" and price at the item's price, and reads the company's
 * decimal places from the host activity. Plus and minus buttons step each field through
 * EditTextCounter. Confirm checks quantity, then price, then the stop-sale stock cap. Only when
 * all three pass does it hand both strings to the ItemConfirmListener and dismiss.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.EditTextCounter;

/**
 * A dialog showing for edit item price &amp; quantity when set quick order item.
 *
 */
public final class ItemQuantityDialog extends TitledDialog implements View.OnClickListener {
  private Item item;
  private ItemConfirmListener listener;

  private Button confirmButton, cancelButton;
  private EditText quantityField, priceField;
  private ImageButton addQuantityButton, subtractQuantityButton;
  private ImageButton addPriceButton, subtractPriceButton;
  /**
   * Highest quantity allowed when the item stops sales at zero stock; it is not consulted
   * otherwise.
   */
  private double maxQuantity;
  /**
   * Decimal places used for price steps; quantity steps use a fixed 2.
   */
  private int decimalPlace;
  private TakeOrderAbstractActivity activity;

  /**
   * Constructor.
   *
   * @param context context
   * @param item    quick order item
   */
  public ItemQuantityDialog(Context context, Item item, double maxQuantity) {
    super(context, R.layout.dialog_item);

    this.item = item;
    this.maxQuantity = maxQuantity;
    // The context must be a TakeOrderAbstractActivity, or this cast throws.
    this.activity = (TakeOrderAbstractActivity) context;
    decimalPlace = activity.getCompany().getDecimalPlace();

    TextView dlgTitle = (TextView) findViewById(R.id.dlgTitle);
    dlgTitle.setText(item.getName());

    confirmButton = (Button) findViewById(R.id.btnConfirm);
    cancelButton = (Button) findViewById(R.id.btnCancel);
    quantityField = (EditText) findViewById(R.id.valQuantity);
    priceField = (EditText) findViewById(R.id.valPrice);
    addQuantityButton = (ImageButton) findViewById(R.id.addNumber);
    subtractQuantityButton = (ImageButton) findViewById(R.id.subtractNumber);
    addPriceButton = (ImageButton) findViewById(R.id.priceAddNumber);
    subtractPriceButton = (ImageButton) findViewById(R.id.priceSubtractNumber);

    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    addQuantityButton.setOnClickListener(this);
    subtractQuantityButton.setOnClickListener(this);
    addPriceButton.setOnClickListener(this);
    subtractPriceButton.setOnClickListener(this);

    quantityField.setText("1");
    // String concatenation turns the price into text the way Java prints the value, not rounded to
    // decimalPlace.
    priceField.setText(item.getPrice() + "");
  }

  /**
   * set quantity dialog callback listener.
   *
   * @param listener listener
   */
  public final void setListener(ItemConfirmListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    if (v == addQuantityButton) {
      EditTextCounter.increment(quantityField, 2);

    } else if (v == subtractQuantityButton) {
      EditTextCounter.decrement(quantityField, 2);
      // Clears a stale error, such as the stop-sale cap message, once the user lowers the
      // quantity.
      quantityField.setError(null);

    } else if (v == addPriceButton) {
      EditTextCounter.increment(priceField, decimalPlace);

    } else if (v == subtractPriceButton) {
      EditTextCounter.decrement(priceField, decimalPlace);

    } else if (v == confirmButton) {
      boolean isValid = false;
      String quantity = quantityField.getText().toString();
      String price = priceField.getText().toString();
      // Blank, "." and any text that reads as zero, such as "0.0" or "00", are rejected.
      if (TextUtils.isEmpty(quantity) || quantity.equals("0") || quantity.equals(".")
          || NumberUtil.toDouble(quantity) == 0) {
        quantityField.setError(resources.getString(R.string.errorEmpty));
      } else if (TextUtils.isEmpty(price) || price.equals(".")) {
        priceField.setError(resources.getString(R.string.errorNumber));
      } else if (item.isStopSaleZeroQty() && Double.parseDouble(quantity) > maxQuantity) {
        quantityField.setError(
            String.format(resources.getString(R.string.msgOverpRoofHintStopSale), maxQuantity));
      } else {
        isValid = true;
      }
      // Each branch above sets at most one field error. With no listener, even a valid entry is
      // not sent and the dialog stays open.
      if (isValid && listener != null) {
        listener.onConfirm(quantity, price);
        dismiss();
      }
    } else if (v == cancelButton) {
      dismiss();
    }
  }
}
