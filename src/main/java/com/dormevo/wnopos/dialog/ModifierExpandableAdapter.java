/*
 * Presents modifier groups as headers and their modifiers as rows, reading the dialog's
 * modifierGroups on each call. Each row shows a sign, the name, a formatted price and the current
 * quantity. Tapping the row raises the quantity and tapping the quantity lowers it, through
 * listeners built fresh on every bind so they act on the Modifier and holder now shown. Those
 * listeners update both the Modifier and the dialog's orderModifiers list.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class ModifierExpandableAdapter extends BaseExpandableListAdapter {

    final ModifierDialog2 dialog;

    ModifierExpandableAdapter(ModifierDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return getModifier(groupPosition, childPosition);
    }

    /**
     * Used by the quantity listeners to get the modifier id at a position; throws if either index
     * is out of range.
     */
    public final Modifier getModifier(int gp, int cp) {
        return dialog.modifierGroups.get(gp).getModifiers().get(cp);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions within their group.
        return childPosition;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition,
                                   boolean isLastChild, View convertView, ViewGroup parent) {

        ModifierViewHolder holder;

        if (convertView == null) {
            // Inflates a row and caches its four views in a holder tag; recycled rows reuse them.
            convertView = dialog.inflater.inflate(R.layout.list_modifier_children, null);

            holder = new ModifierViewHolder(this);
            holder.qtyView = (TextView) convertView.findViewById(R.id.valNum);
            holder.nameView = (TextView) convertView.findViewById(R.id.valName);
            holder.container = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            holder.priceView = (TextView) convertView.findViewById(R.id.valPrice);
            convertView.setTag(holder);
        } else {
            holder = (ModifierViewHolder) convertView.getTag();

        }
        final Modifier modifier = dialog.modifierGroups.get(groupPosition).getModifiers().get(childPosition);
        // Type 2 gets a "-" prefix; every other type shows "+".
        if (modifier.getType() == 2) {
            holder.nameView.setText("- " + modifier.getName());
        } else {
            holder.nameView.setText("+ " + modifier.getName());
        }
        // Uses the company currency settings the dialog read at construction.
        holder.priceView.setText(NumberFormatUtil.formatNumberWithLabel(dialog.currencyPosition, dialog.decimalPlaces, modifier.getPrice(), dialog.currencySign));
        holder.qtyView.setText(modifier.getQty() + "");
        // To deduct modifier
        holder.qtyView.setOnClickListener(new ModifierQtyDecrementListener(this, modifier, holder, groupPosition, childPosition));
        // To increase modifier
        holder.container.setOnClickListener(new ModifierQtyIncrementListener(this, modifier, holder, groupPosition, childPosition));

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return dialog.modifierGroups.get(groupPosition).getModifiers().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return dialog.modifierGroups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return dialog.modifierGroups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                                   ViewGroup parent) {

        ModifierViewHolder holder;

        if (convertView == null) {
            convertView = dialog.inflater.inflate(R.layout.expandable_list_group_item, null);

            // Group rows use the same holder class but fill only groupNameView.
            holder = new ModifierViewHolder(this);
            holder.groupNameView = (TextView) convertView.findViewById(R.id.valName);

            convertView.setTag(holder);
        } else {
            holder = (ModifierViewHolder) convertView.getTag();
        }

        holder.groupNameView.setText(dialog.modifierGroups.get(
                groupPosition).getName());

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
