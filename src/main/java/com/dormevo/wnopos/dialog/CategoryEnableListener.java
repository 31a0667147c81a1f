/*
 * Keeps a CategoryEditDialog's enable switch label in line with its state, showing the enable text
 * when checked and the disable text when unchecked; no other dialog state is read.
 */
package com.dormevo.wnopos.dialog;

import android.widget.CompoundButton;

import com.dormevo.wnopos.R;

final class CategoryEnableListener implements CompoundButton.OnCheckedChangeListener {

    final CategoryEditDialog dialog;

    CategoryEnableListener(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dialog.enableSwitch.setText(R.string.lbEnable);
        } else {
            dialog.enableSwitch.setText(R.string.lbDisable);
        }
    }
}
