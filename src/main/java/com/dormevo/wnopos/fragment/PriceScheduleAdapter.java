/*
 * Feeds the price schedule list. Each row shows one schedule's name as checked text, ticked when
 * the schedule is enabled, and the row at the fragment's selectedPosition gets the selected
 * background. Count and items are read straight from the fragment's refreshView, so each redraw
 * reflects that list as it is at that moment.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.PriceSchedule;

final class PriceScheduleAdapter extends BaseAdapter {
        final PriceScheduleListFragment fragment;

        PriceScheduleAdapter(PriceScheduleListFragment fragment) {
            this.fragment = fragment;
        }

        public int getCount() {
            // return the number of records in the fragment
            return fragment.refreshView.size();
        }

        public Object getItem(int position) {
            // return the record at the specified position in the fragment
            return fragment.refreshView.get(position);
        }

        public long getItemId(int position) {
            // Ids are plain positions, so they do not stay attached to a schedule when refreshView
            // is replaced.
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A view is inflated and its children cached in a ViewHolder tag
            // only when no old view is handed in.
            if (view == null) {
                view = fragment.inflater.inflate(R.layout.price_schedule_item, null);
                holder = new ViewHolder();
                holder.checkedTextView = (CheckedTextView) view
                        .findViewById(R.id.ckTextView);
                holder.layout = (LinearLayout) view.findViewById(R.id.layout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Both branches set the background because a recycled view may still carry the
            // highlight from an earlier row. With selectedPosition at -1, no row is highlighted.
            if (fragment.selectedPosition == position) {
                holder.layout.setBackgroundResource(R.color.item_selected);
            } else {
              holder.layout.setBackgroundResource(android.R.color.transparent);
            }
             

            PriceSchedule m = (PriceSchedule) getItem(position);

            holder.checkedTextView.setText(m.getName());

            holder.checkedTextView.setChecked(m.isEnable());
            return view;
        }
    }
