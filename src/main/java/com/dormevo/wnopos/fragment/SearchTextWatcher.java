/*
 * Filters the owner's full item list by the text in the owner's search box on each change and
 * feeds the matches, sorted by name, to the popup's adapter. It writes into owner.searchResults,
 * which the owner's click handler reads to map a list position back to an item.
 */
package com.dormevo.wnopos.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.wnopos.adapter.ItemTextAdapter;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.ItemNameComparator;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A listener that updates the search results when the search text changes.
 */
final class SearchTextWatcher implements TextWatcher
{

    private ItemTextAdapter searchAdapter;
    final TakeOrderItemsFragment owner;

    public SearchTextWatcher(TakeOrderItemsFragment owner, ItemTextAdapter searchAdapter)
    {
        this.owner = owner;
        this.searchAdapter = searchAdapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {}

    @Override
    public void afterTextChanged(Editable s)
    {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Cleared first so each keystroke builds a fresh result list in the same shared object.
        owner.searchResults.clear();
        // The text is read from the field rather than from s, and quoted so characters such as '.'
        // or '(' match literally. The case-insensitive find matches anywhere in the name, so "ch"
        // finds both "Chicken" and "Nachos"; empty text matches every item.
        Pattern p = Pattern.compile(Pattern.quote(owner.searchInput.getText().toString()), Pattern.CASE_INSENSITIVE);
        for (Item item : owner.items)
        {
            Matcher m = p.matcher(item.getName());
            if (m.find())
            {
                owner.searchResults.add(item);
            }
        }

        Collections.sort(owner.searchResults, new ItemNameComparator());
        searchAdapter.setItems(owner.searchResults);
        searchAdapter.notifyDataSetChanged();
    }
}
