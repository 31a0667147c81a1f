/*
 * Adapter that draws SingleChoiceDialog's items as rows with a name and a RadioButton. Checked
 * state comes from the dialog's selected index rather than from the views, and each row click goes
 * through RadioClickListener to update that index.
 */
package com.dormevo.product.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dormevo.product.R;

/**
 * Adapter for single choice dialog list.
 * 
 */
final class SingleChoiceAdapter extends BaseAdapter {

    final SingleChoiceDialog dialog;

    /**
     * Used only to get the inflater service when a new row is built.
     */
    private Context context;

    public SingleChoiceAdapter(SingleChoiceDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Only new rows are inflated; recycled rows are fully rebound below.
        if (row == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.dialog_singlechoice_item, null);
        }

        String name = dialog.items[position];
        TextView itemNameTextView = (TextView) row.findViewById(R.id.textViewName);
        RadioButton radio = (RadioButton) row.findViewById(R.id.radioButton);

        itemNameTextView.setText(name);
        // With selected 1, row 1 is checked and every other row unchecked. The explicit else
        // clears a recycled row that was checked before. A value of -1, or any out-of-range value,
        // checks no row.
        if (position == dialog.selected) {
            radio.setChecked(true);
        } else {
            radio.setChecked(false);
        }
        // Rebound each time so a recycled row's click uses its current position.
        row.setOnClickListener(new RadioClickListener(this, position));
        return row;
    }

    @Override
    public int getCount() {
        // The row count follows items alone.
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
