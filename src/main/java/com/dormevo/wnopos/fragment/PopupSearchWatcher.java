/*
 * Refilters the popup's results on every keystroke. It scans owner.allItems in order, so matches
 * keep that list's order, and hands the same results list to the adapter.
 */
package com.dormevo.wnopos.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.wnopos.adapter.ItemTextAdapter;
import com.dormevo.wnopos.bean.Item;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filters the search popup of the take-order grid by name as the text changes, as
 * SearchTextWatcher does for the paged picker.
 */
final class PopupSearchWatcher implements TextWatcher {
    final TakeOrderGridFragment owner;
    private final List<Item> searchResults;
    private final ItemTextAdapter searchAdapter;

    PopupSearchWatcher(TakeOrderGridFragment owner, List<Item> searchResults, ItemTextAdapter searchAdapter) {
        this.owner = owner;
        this.searchResults = searchResults;
        this.searchAdapter = searchAdapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The results list is cleared and refilled in place, never replaced.
        searchResults.clear();
        // Quoting makes the text match literally, so "." or "(" match only themselves; case is
        // ignored. Empty text matches every item.
        Pattern p = Pattern.compile(Pattern.quote(s.toString()), Pattern.CASE_INSENSITIVE);
        // allItems is already sorted by name.
        for (Item item : owner.allItems) {
            // find matches anywhere in the name, not only at the start: "ee" matches "Coffee".
            Matcher m = p.matcher(item.getName());
            if (m.find()) {
                searchResults.add(item);
            }
        }
        searchAdapter.setItems(searchResults);
        searchAdapter.notifyDataSetChanged();
    }
}
