/*
 * Toggles the barcode field's clear button according to the field's text after each edit.
 */
package com.dormevo.wnopos.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the barcode field while it holds text.
 */
final class AutoCompleteWatcher implements TextWatcher {
    final TakeOrderGridFragment owner;

    AutoCompleteWatcher(TakeOrderGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE frees the button's space when the field is empty. Whitespace counts as text here,
        // although the barcode lookup trims it.
        owner.clearImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
