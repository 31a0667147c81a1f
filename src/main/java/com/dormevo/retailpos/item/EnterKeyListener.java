/*
 * Counts an editor action as handled only when it carries an Enter key event, so the Enter key is
 * consumed and any other action falls through to the widget's default handling.
 */
package com.dormevo.retailpos.item;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class EnterKeyListener implements OnEditorActionListener {

  
  final ItemEditFragment fragment;

  
  EnterKeyListener(ItemEditFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // soft keyboard actions come without a key event
    return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
  }

}
