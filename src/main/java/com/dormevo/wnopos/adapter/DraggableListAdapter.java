/*
 * Supplies rows for a draggable list. Each new row is inflated from the move-list layout, with a
 * DragItemHolder holding its name and drag image views stored as its tag. The item at the row's
 * index is then handed, with the row view, to bindView to fill in.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.wnopos.R;

import java.util.List;

public abstract class DraggableListAdapter<T> extends DragListAdapter<T> {

    public DraggableListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        DragItemHolder holder;
        if (convertView == null) {
            // Inflating against viewGroup with attach set to false gives the row the list's layout
            // parameters without adding it to the parent.
            v = inflater.inflate(R.layout.move_list_item, viewGroup, false);
            holder = new DragItemHolder(this);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.imageView = (ImageView) v
                    .findViewById(R.id.drag_list_item_image);
            v.setTag(holder);
        } else {
            v.getTag();
        }

        T item = items.get(i);
        bindView(item, v);

        return v;
    }

}
