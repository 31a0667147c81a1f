/*
 * Mirrors the name and price fields onto the labels drawn over the item image as the user types,
 * but only while the item has a stored image or a newly picked one. The price is parsed and
 * formatted with the activity's decimal places.
 */
package com.dormevo.retailpos.item;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.product.util.NumberUtil;

final class PriceTextWatcher implements TextWatcher {

  final ItemEditFragment fragment;

  PriceTextWatcher(ItemEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (fragment.item.getImage() != null || fragment.pickedImage != null) {
      // Both labels are rebuilt from both fields on every change, so the result is the same
      // whichever field the watcher is attached to.
      fragment.nameLabel.setText(fragment.itemNameField.getText().toString());
      fragment.priceLabel
          .setText(NumberUtil
              .format(
                  NumberUtil.parsePrice(fragment.priceField.getText().toString()),
                  fragment.activity.getDecimalPlace()));
    }
  }

}
