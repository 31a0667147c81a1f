/*
 * Adapter that draws MultiChoiceDialog's items as rows with a name and a CheckBox. It reads items
 * and checked straight from the dialog, so checked must be at least as long as items. The CheckBox
 * state comes from the array, not from the view.
 */
package com.dormevo.product.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormevo.product.R;

/**
 * Adapter for multi choice dialog list.
 * 
 */
final class MultiChoiceAdapter extends BaseAdapter {

    final MultiChoiceDialog dialog;

    /**
     * Used only to get the inflater service while building new rows.
     */
    private Context context;

    /**
     * Constructor.
     * 
     */
    public MultiChoiceAdapter(MultiChoiceDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Only new rows are inflated; a recycled row is rebound below with its new position's name
        // and checked state.
        if (row == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.dialog_multichoice_item, null);
        }

        String name = dialog.items[position];
        TextView itemNameTextView = (TextView) row.findViewById(R.id.textViewName);
        CheckBox check = (CheckBox) row.findViewById(R.id.checkBox);

        itemNameTextView.setText(name);
        // 如果选中，CheckBox选中
        check.setChecked(dialog.checked[position]);
        // A fresh listener on each bind keeps a recycled row's click tied to its current position
        // rather than the one it showed before.
        row.setOnClickListener(new CheckToggleListener(this, position));
        return row;
    }

    @Override
    public int getCount() {
        // The row count comes from items, not checked, so extra checked entries are ignored.
        return dialog.items.length;
    }

    @Override
    public Object getItem(int position) {
        return dialog.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
