/*
 * Feeds the expandable list of InventoryDishRecipeFragment when it shows modifiers: each group is
 * a modifier from owner.displayedModifiers and each child is one of its recipes. Group headers get
 * a toggle listener and an add listener, and recipe rows get a listener that opens that recipe for
 * editing. The add and edit listeners write into the owner's shared fields and call
 * showRecipeDialog. Row views are inflated once and reused through view holders kept in their
 * tags.
 */
package com.dormevo.wnopos.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.Modifier;

final class ModifierRecipeAdapter extends BaseExpandableListAdapter {
    final InventoryDishRecipeFragment owner;

    ModifierRecipeAdapter(InventoryDishRecipeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int getGroupCount() {
        // The counts read the owner's list live, so after it is refilled only notifyDataSetChanged
        // is needed.
        return owner.displayedModifiers.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        Modifier modifier = owner.displayedModifiers.get(groupPosition);
        // Every displayed modifier must have a non-null recipe list here, unlike in
        // AddRecipeListener, which tolerates null.
        return modifier.getRecipes().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return owner.displayedModifiers.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        Modifier modifier = owner.displayedModifiers.get(groupPosition);
        return modifier.getRecipes().get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Group ids are the modifier ids, so expanded state follows the modifier through filters
        // and reloads; child ids are plain positions, so a child id repeats across groups.
        return owner.displayedModifiers.get(groupPosition).getId();
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
                                   View convertView, ViewGroup parent) {
        GroupViewHolder2 holder;
        // The layout is inflated with a null parent, so its root layout params are not applied; a
        // reused view gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.activity).inflate(
                    R.layout.fragment_inventory_dish_group, null);
            holder = new GroupViewHolder2(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvItemName);
            holder.addButton = (LinearLayout) convertView.findViewById(R.id.btnAdd);
            holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.onClickLayout);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder2) convertView.getTag();
        }

        Modifier modifier = (Modifier) getGroup(groupPosition);
        holder.nameView.setText(modifier.getName());
        // Listeners are replaced on every bind, because a recycled header may now show a different
        // group or expanded state.
        holder.clickLayout.setOnClickListener(new GroupToggleListener2(this, isExpanded, groupPosition));
        // This captures the modifier and its position, so the dialog works on the right group and
        // the list can re-expand it after a save.
        holder.addButton.setOnClickListener(new AddRecipeListener(this, modifier, groupPosition));
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
                                   boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.activity).inflate(
                    R.layout.fragment_inventory_dish_child, null);
            holder = new ChildViewHolder2(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvItemName);
            holder.unitView = (TextView) convertView.findViewById(R.id.tvStockUnit);
            holder.qtyView = (TextView) convertView.findViewById(R.id.tvQuantity);
            holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.onClickLayout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder2) convertView.getTag();
        }

        InventoryDishRecipe recipe = (InventoryDishRecipe) getChild(groupPosition,
                childPosition);
        Modifier modifier = (Modifier) getGroup(groupPosition);
        holder.nameView.setText(recipe.getItemName());
        // The quantity is formatted with formatPrice and the unit string is appended directly,
        // with no separator.
        holder.qtyView.setText(owner.activity.formatPrice(recipe.getQty())
                + recipe.getUnit());
        // The listener carries both the recipe and its modifier, so the dialog edits that recipe
        // within that modifier's list.
        holder.clickLayout.setOnClickListener(new RecipeClickListener2(this, recipe, modifier));
        return convertView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
