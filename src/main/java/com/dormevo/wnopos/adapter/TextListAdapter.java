/*
 * Base class for simple one-line text lists, built either from a list of objects or from a string
 * array. Subclasses fill each row's single TextView in bindText. Count and getItem read the object
 * list when one is set, and the array otherwise.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class TextListAdapter<T> extends BaseAdapter {
    private List<T> items;
    private List<T> originalItems;
    private String[] stringItems;
    private Context context;

    public TextListAdapter(List<T> items, Context context) {
        this.originalItems = new ArrayList<T>();
        this.originalItems.addAll(items);
        this.items = items;
        this.context = context;
    }

    public TextListAdapter(String[] items, Context context) {
        this.stringItems = items;
        this.context = context;
    }

    /**
     * Once a list is set, count and getItem use it instead of the array.
     */
    public void setItems(final List<T> items) {
        this.items = items;
    }

    public abstract void bindText(final TextView text1, int i);

    @Override
    public int getCount() {
        // For example, an adapter built from a three-string array with no list set has a count of
        // 3.
        return items != null ? items.size() : stringItems.length;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : stringItems[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // create/use TextView
        TextView text;
        if (convertView == null) {
            // Rows use the platform simple_list_item_1 layout, inflated without attaching to the
            // parent, and the TextView itself is stored as the tag.
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_1, parent, false);
            text = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }

        // bind text
        bindText(text, position);

        // Applied after bindText on every bind, so the text always stays on one line even if
        // bindText changes that setting.
        text.setSingleLine(true);

        return convertView;
    }
}
