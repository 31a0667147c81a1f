/*
 * Keeps the enable switch's label in step with its checked state, showing the enable text when
 * checked and the disable text when not; only the label is changed here.
 */
package com.dormevo.retailpos.item;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.dormevo.wnopos.R;

final class EnableCheckListener implements OnCheckedChangeListener {

  
  final ItemEditFragment fragment;

  
  EnableCheckListener(ItemEditFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      fragment.enableSwitch.setText(R.string.lbEnable);
    } else {
      fragment.enableSwitch.setText(R.string.lbDisable);
    }
  }

}
