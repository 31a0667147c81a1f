/*
 * Once the value field gains focus, switches the dialog's window to keep the soft keyboard always
 * visible; losing focus leaves that mode in place.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.WindowManager;

/** Shows the soft keyboard when the value field gets focus. */
final class IntegerFieldFocusListener implements View.OnFocusChangeListener {
  final IntegerFieldDialog dialog;

  IntegerFieldFocusListener(IntegerFieldDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
  }
}
