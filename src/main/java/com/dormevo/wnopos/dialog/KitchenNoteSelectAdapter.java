/*
 * Feeds the notes list of a KitchenNoteDialog3 into a grid, one cell per note showing its name and
 * a check mark. A note is drawn checked when the dialog's selectedNotes contains it, and the check
 * state is taken afresh each time a cell is bound. Cells are recycled through a
 * KitchenNoteSelectViewHolder stored in each view's tag.
 */
package com.dormevo.wnopos.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.KitchenNote;

final class KitchenNoteSelectAdapter extends BaseAdapter {
    /**
     * Instance of the enclosing class.
     */
    final KitchenNoteDialog3 dialog;

    KitchenNoteSelectAdapter(KitchenNoteDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.notes.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dialog.notes.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a note when the notes list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        KitchenNoteSelectViewHolder holder;
        if (convertView == null) {
            // Inflated with the dialog's ownerContext and no parent; the holder keeps the two
            // child views so reused cells skip findViewById.
            convertView = LayoutInflater.from(dialog.ownerContext).inflate(R.layout.gridview_multiple_text, null);
            holder = new KitchenNoteSelectViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.checkBox = (CheckedTextView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (KitchenNoteSelectViewHolder) convertView.getTag();
        }

        KitchenNote kitchenNote = (KitchenNote) getItem(position);
        holder.nameView.setText(kitchenNote.getName());
        // Both branches set the check state because a recycled cell still carries the state of the
        // note it showed before; contains relies on KitchenNote equality.
        if (dialog.selectedNotes.contains(kitchenNote)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }
}
