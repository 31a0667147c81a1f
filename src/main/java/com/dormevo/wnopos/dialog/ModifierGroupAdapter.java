/*
 * Grid adapter that shows each modifier group of a ModifierGroupDialog as a name with a check
 * mark. Rows come from the dialog's modifierGroups list and check state from its selectedGroups
 * list, and both are read live on every call.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ModifierGroup;

final class ModifierGroupAdapter extends BaseAdapter {
    private final ModifierGroupDialog dialog;

    public ModifierGroupAdapter(ModifierGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Row count follows the dialog's list at call time, so the dialog must set modifierGroups
        // before attaching this adapter.
        return dialog.modifierGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.modifierGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // reuse views
        ModifierGroupHolder holder;
        // A new row and its holder are created only when the grid offers no recycled view;
        // recycled rows keep their holder in the tag.
        if (view == null) {
            view = dialog.activity.getLayoutInflater().inflate(R.layout.gridview_multiple_text, null);
            holder = new ModifierGroupHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.checkBox = (CheckedTextView) view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            holder = (ModifierGroupHolder) view.getTag();
        }
        ModifierGroup temp = (ModifierGroup) getItem(position);
        holder.nameView.setText(temp.getName());
        // Check state is set in both branches because a recycled row may still carry the previous
        // row's state; membership is tested with the list's equals-based contains.
        if (dialog.selectedGroups.contains(temp)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return view;
    }
}
