/*
 * Drives the as-you-type barcode popup. The constructor builds the popup window, its list view and
 * its adapter on the owner dialog, and owner.items is shared as the adapter's data.
 * afterTextChanged then refills that shared list on each edit and shows or dismisses the popup. A
 * row tap goes to BarcodeItemClickListener, which reads the same owner fields.
 */
package com.dormevo.wnopos.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;

import java.util.ArrayList;
import java.util.regex.Pattern;

final class BarcodeSearchWatcher implements TextWatcher {
    final StockSearchDialog owner;

    public BarcodeSearchWatcher(StockSearchDialog owner) {
        this.owner = owner;
        owner.popup = new PopupWindow(owner.activity);
        owner.anchorView = owner.inflater.inflate(R.layout.list, null);
        owner.popup.setContentView(owner.anchorView);
        owner.popup.setWidth(owner.activity.getResources().getDimensionPixelSize(R.dimen.search_width_size));
        owner.popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        owner.popup.setOutsideTouchable(true);
        // A background drawable is set so that a tap outside the popup can close it.
        owner.popup.setBackgroundDrawable(new BitmapDrawable());
        owner.items = new ArrayList();
        owner.listView = (ListView) owner.anchorView.findViewById(R.id.listView);
        owner.listAdapter = new ItemListAdapter(owner, owner.items);
        owner.listView.setAdapter(owner.listAdapter);
        owner.listView.setOnItemClickListener(new BarcodeItemClickListener(this, owner));
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Clearing first means the list never carries hits left from the previous text.
        owner.items.clear();
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) {
            owner.searchEdit.setHint(R.string.tvBarcodeHint);
            owner.popup.dismiss();
        } else {
            // A single trailing newline is dropped before matching, so "123\n" searches for "123".
            if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text = (String) text.subSequence(0, text.length() - 1);
            }
            // LITERAL makes the typed text match as plain characters, with no regex meaning.
            // CASE_INSENSITIVE lets "ab" find "xAB1", and find() accepts the text anywhere in a
            // barcode.
            Pattern pattern = Pattern.compile(text, Pattern.LITERAL | Pattern.CASE_INSENSITIVE);
            // Each matching barcode gets its own entry, shown through barCode1
            for (Item item : owner.allItems) {
                // The two extra copies let a match in barCode2 or barCode3 be listed under
                // barCode1, which the adapter displays. For example, an item whose barCode2 is
                // "885" yields a row showing "885".
                Item item1 = item.clone();
                Item item2 = item.clone();
                if (!TextUtils.isEmpty(item.getBarCode1()) && pattern.matcher(item.getBarCode1()).find()) {
                    item.setBarCode1(item.getBarCode1());
                    owner.items.add(item);
                }
                if (!TextUtils.isEmpty(item.getBarCode2()) && pattern.matcher(item.getBarCode2()).find()) {
                    item1.setBarCode1(item.getBarCode2());
                    owner.items.add(item1);
                }
                if (!TextUtils.isEmpty(item.getBarCode3()) && pattern.matcher(item.getBarCode3()).find()) {
                    item2.setBarCode1(item.getBarCode3());
                    owner.items.add(item2);
                }
            }
            // The list shown is told of every change, a search with no hits included.
            owner.listAdapter.notifyDataSetChanged();
            // The popup opens only when there are hits and it is not already showing. With no hits
            // it is left as it was.
            if (!owner.items.isEmpty()) {
                if (!owner.popup.isShowing()) {
                    owner.popup.showAsDropDown(owner.searchEdit);
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
