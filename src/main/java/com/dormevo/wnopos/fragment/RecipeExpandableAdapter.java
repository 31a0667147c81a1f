/*
 * Adapts the fragment's displayedItems to the expandable list: each item is a group and each of
 * its recipes is a child. Rows are inflated once and then recycled through view holders stored as
 * view tags. Every bind installs fresh listeners, because the row's position, expanded state and
 * data may differ from the last bind. Group rows either toggle expansion or start an add, and
 * child rows open the dialog for editing.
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
import com.dormevo.wnopos.bean.Item;

final class RecipeExpandableAdapter extends BaseExpandableListAdapter {
    final InventoryDishRecipeFragment fragment;

    RecipeExpandableAdapter(InventoryDishRecipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getGroupCount() {
        return this.fragment.displayedItems.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Assumes every displayed item has a non-null recipe list; a null list throws here.
        return this.fragment.displayedItems.get(groupPosition).getRecipes().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.fragment.displayedItems.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return this.fragment.displayedItems.get(groupPosition).getRecipes().get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are the item ids, so expanded state follows the item when filtering or a reload
        // moves it.
        return this.fragment.displayedItems.get(groupPosition).getId();
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within their group, so a child keeps its id only while its
        // group's recipe order is unchanged.
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
    
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder;
        if (view == null) {
            // Inflating with a null parent drops the layout params declared on the layout's root.
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_inventory_dish_group, null);
            holder = new GroupViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.tvItemName);
            holder.addButton = (LinearLayout) view.findViewById(R.id.btnAdd);
            holder.clickLayout = (LinearLayout) view.findViewById(R.id.onClickLayout);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        Item item = (Item) this.getGroup(groupPosition);
        holder.nameView.setText(item.getName());
        // A new toggle listener is created for each bind and captures the current isExpanded, so a
        // click does the opposite of what the row shows.
        holder.clickLayout.setOnClickListener(new GroupToggleListener(this, isExpanded, groupPosition));
        holder.addButton.setOnClickListener(new GroupAddClickListener(this, item, groupPosition));

        return view;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_inventory_dish_child, null);
            holder = new ChildViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.tvItemName);
            holder.unitView = (TextView) view.findViewById(R.id.tvStockUnit);
            holder.quantityView = (TextView) view.findViewById(R.id.tvQuantity);
            holder.clickLayout = (LinearLayout) view.findViewById(R.id.onClickLayout);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        InventoryDishRecipe recipe = (InventoryDishRecipe) this.getChild(groupPosition, childPosition);
        Item item = (Item) this.getGroup(groupPosition);
        holder.nameView.setText(recipe.getItemName());
        // Example: qty 2.5 with unit kg shows formatPrice of 2.5 followed directly by kg, with no
        // space between them.
        holder.quantityView.setText(fragment.activity.formatPrice(Double.valueOf(recipe.getQty())) + recipe.getUnit());
        // The listener carries the owning item, so the dialog receives that item's whole recipe
        // list.
        holder.clickLayout.setOnClickListener(new RecipeClickListener(this, recipe, item));

        return view;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
