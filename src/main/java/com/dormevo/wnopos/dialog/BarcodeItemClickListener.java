/*
 * Handles a tap on a row of the barcode search popup. It resolves the tapped item and loads its
 * details when one is found, then closes the popup and resets the search.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.wnopos.bean.Item;

final class BarcodeItemClickListener implements AdapterView.OnItemClickListener {
    final BarcodeSearchWatcher watcher;
    final StockSearchDialog owner;

    BarcodeItemClickListener(BarcodeSearchWatcher watcher, StockSearchDialog owner) {
        this.watcher = watcher;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row index points into the filtered list when that list has entries. When the
        // filtered list is empty, the index is read against the full item list instead.
        if (watcher.owner.items.isEmpty()) {
            watcher.owner.selectedItem = (Item) watcher.owner.allItems.get(position);
        } else {
            watcher.owner.selectedItem = (Item) watcher.owner.items.get(position);
        }

        if (watcher.owner.selectedItem != null) {
            watcher.owner.loadItemDetail();
        }

        watcher.owner.popup.dismiss();
        watcher.owner.resetSearch();
    }
}
