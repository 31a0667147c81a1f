/*
 * Implements a TextWatcher whose three callbacks do nothing, so attaching it to a field changes
 * neither the text nor the fragment; it holds the fragment but never reads it.
 */
package com.dormevo.wnopos.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher implements TextWatcher {

	final PrinterSettingFragment fragment;

	EmptyTextWatcher(PrinterSettingFragment f) {
		fragment = f;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
