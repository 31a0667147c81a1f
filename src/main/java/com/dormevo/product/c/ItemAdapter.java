/*
 * Adapter that shows each string of ListDialog's items as a one-text row. Inflated rows are
 * reused: the first inflation stores a ViewHolder in the view's tag, and later binds read the
 * TextView from it instead of calling findViewById.
 */
package com.dormevo.product.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.product.R;
import com.dormevo.product.bean.Field;

/**
 * Item Adapter.
 * 
 */
final class ItemAdapter extends BaseAdapter {

    private final String[] items;

    /**
     * Stored for the holder and the list, but not read by the adapter itself.
     */
    final ListDialog dialog;

    private final Context context;

    private final LayoutInflater inflater;

    public ItemAdapter(ListDialog listDialog, Context context, String[] items) {
        this.dialog = listDialog;
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // An empty array gives an empty list; a null array throws here.
        return items.length;
    }

    @Override
    public Object getItem(int arg0) {
        return items[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids are only stable while the array is unchanged.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only for a row the ListView has not yet created; recycled rows
        // already carry their holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_list_item, null);
            holder = new ViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.textViewName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The displayed text goes through a Field bean's name, set from items[position] and read
        // straight back.
        Field field = new Field();
        field.setName(items[position]);
        holder.textView.setText(field.getName());
        return convertView;
    }

}
