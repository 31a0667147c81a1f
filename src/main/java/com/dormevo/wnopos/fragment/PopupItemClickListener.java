package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dormevo.wnopos.bean.Item;

import java.util.List;

/**
 * A tap in the search popup adds the item and closes the popup. Before any text is typed the
 * list shows all items.
 */
final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final TakeOrderGridFragment owner;
    private final List<Item> searchResults;
    private final PopupWindow searchPopup;

    PopupItemClickListener(TakeOrderGridFragment owner, List<Item> searchResults, PopupWindow searchPopup) {
        this.owner = owner;
        this.searchResults = searchResults;
        this.searchPopup = searchPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = searchResults.isEmpty() ? owner.allItems.get(position) : searchResults.get(position);
        owner.addItem(item);
        searchPopup.dismiss();
    }
}
