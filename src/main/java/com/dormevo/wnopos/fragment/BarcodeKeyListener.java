package com.dormevo.wnopos.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;

/**
 * Enter in the barcode field (a scanner sends it after the code) adds the item whose first
 * barcode matches, then clears the field.
 */
final class BarcodeKeyListener implements View.OnKeyListener {
    final TakeOrderGridFragment owner;

    BarcodeKeyListener(TakeOrderGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        String code = owner.barcodeInput.getText().toString().trim();
        if (code.length() == 0) {
            return true;
        }
        for (Item item : owner.allItems) {
            if (code.equals(item.getBarCode1())) {
                owner.addItem(item);
                owner.clearBarcodeInput();
                return true;
            }
        }
        TakeOrderGridFragment.showCenteredToast(owner.activity, owner.getString(R.string.cannotFind));
        owner.clearBarcodeInput();
        return true;
    }
}
