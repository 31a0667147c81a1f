/*
 * Feeds the kitchen note dialog's grid. It reads the dialog's note list on every call, so counts
 * and labels follow that list, and each cell shows one note string while recycled cells reuse a
 * holder stored in the view tag.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;

final class KitchenNoteAdapter extends BaseAdapter {

    final KitchenNoteDialog2 dialog;
    private LayoutInflater inflater;

    public KitchenNoteAdapter(KitchenNoteDialog2 dialog, Context context) {
        this.dialog = dialog;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // Reads the dialog's list directly rather than a copy, so that list must stay non-null for
        // as long as the adapter is attached.
        return dialog.kitchenNotes.size();
    }

    @Override
    public Object getItem(int i) {
        return dialog.kitchenNotes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions and carry no meaning beyond the current order.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        KitchenNoteViewHolder holder;

        // A null view means there is nothing to recycle: inflate a cell and keep its TextView in a
        // holder tag so later binds skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.gridview_item_text, null);
            holder = new KitchenNoteViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (KitchenNoteViewHolder) view.getTag();
        }
        holder.nameView.setText(dialog.kitchenNotes.get(position));
        return view;
    }
}
