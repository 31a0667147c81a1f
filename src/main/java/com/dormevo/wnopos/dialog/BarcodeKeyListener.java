/*
 * Looks up a barcode when Enter is pressed in the search field. It selects the first item in the
 * full list where any of its three barcodes equals the trimmed text exactly. It then loads that
 * item's details, or shows a not-found message when nothing matched.
 */
package com.dormevo.wnopos.dialog;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;

final class BarcodeKeyListener implements View.OnKeyListener {
    final StockSearchDialog owner;

    private BarcodeKeyListener(StockSearchDialog owner) {
        this.owner = owner;
    }

    BarcodeKeyListener(StockSearchDialog owner, byte marker) {
        this(owner);
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        String barcode = owner.searchEdit.getText().toString().trim();
        // Keys other than Enter fall through untouched, and so does a field that is empty or holds
        // only spaces.
        if (keyCode == KeyEvent.KEYCODE_ENTER && !TextUtils.isEmpty(barcode)) {
            // Select the first item whose barcodes contain an exact match
            for (Item item : owner.allItems) {
                if (!TextUtils.isEmpty(item.getBarCode1()) || !TextUtils.isEmpty(item.getBarCode2()) || !TextUtils.isEmpty(item.getBarCode3())) {
                    if (barcode.equals(item.getBarCode1()) || barcode.equals(item.getBarCode2()) || barcode.equals(item.getBarCode3())) {
                        // A clone takes the matched code into barCode1, so the item in allItems
                        // keeps its own barcodes for later searches.
                        owner.selectedItem = item.clone();
                        owner.selectedItem.setBarCode1(barcode);
                        break;
                    }
                }
            }
            if (owner.selectedItem != null) {
                owner.loadItemDetail();
            } else {
                owner.showMessage(owner.activity.getString(R.string.msgBarcodeNotFound));
            }

            // The search is reset whether or not a match was found.
            owner.resetSearch();
        }
        // Returning false never marks the key as consumed, so the event goes on to the view's
        // default handling.
        return false;
    }
}
