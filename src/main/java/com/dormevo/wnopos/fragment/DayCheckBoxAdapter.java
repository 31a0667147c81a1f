/*
 * Feeds the week-day grid with one CheckBox per entry of the given names array. Each box shows the
 * owner's current dayChecked value and gets a DayCheckClickListener that writes clicks back to
 * that map. Positions also index the owner's dayPrefKeys, so the names must come in the same
 * Sunday-first order, with at most seven entries.
 */
package com.dormevo.wnopos.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dormevo.wnopos.R;

/**
 * Adapter for weekday checkboxes.
 */
final class DayCheckBoxAdapter extends BaseAdapter {

    final PriceScheduleEditFragment owner;

    /**
     * days name.
     */
    private String[] days;

    /**
     * Constructor.
     *
     * @param arr String[]
     */
    public DayCheckBoxAdapter(PriceScheduleEditFragment owner, final String[] arr) {
        this.owner = owner;
        this.days = arr;
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(final int arg0) {
        return days[arg0];
    }

    @Override
    public long getItemId(final int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        DayViewHolder holder;
        View view = convertView;
        // Views are recycled: a new one is inflated with its DayViewHolder only when none is
        // passed in; otherwise the holder comes back from the tag.
        if (view == null) {
            LayoutInflater inflater = owner.activity.getLayoutInflater();
            view = inflater.inflate(R.layout.checkbox_custom, null);
            holder = new DayViewHolder(this);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            view.setTag(holder);
        } else {
            holder = (DayViewHolder) view.getTag();
        }
        holder.checkBox.setText(days[position]);
        // dayChecked holds the stored days and every click since.
        holder.checkBox.setChecked(owner.dayChecked.get(owner.dayPrefKeys[position]));
        // A fresh listener is set on every bind because a recycled checkbox may now stand for a
        // different position.
        holder.checkBox.setOnClickListener(new DayCheckClickListener(this, position, holder));
        return view;
    }

}
