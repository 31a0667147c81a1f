/*
 * Shows reservations grouped by date in an expandable list. The dates list sets the group order,
 * and the map supplies the reservations filed under each date string. Group rows show the
 * formatted date. Child rows show name, guest count in parentheses, time and phone, using date and
 * time formats read from AppPreferences at construction. Every date in the list needs a non-null
 * entry in the map, because the counting and lookup methods use the looked-up list directly.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;
import java.util.Map;

public final class ReservationAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<String> dates;
    private Map<String, List<Reservation>> reservationMap;
    private String dateFormat;
    private String timeFormat;
    private AppPreferences settings;

    /**
     * The map and list are held by reference, so changes made to them appear after
     * notifyDataSetChanged.
     */
    public ReservationAdapter(Context context, Map<String, List<Reservation>> reservationMap, List<String> dates) {
        this.reservationMap = reservationMap;
        this.dates = dates;

        inflater = LayoutInflater.from(context);
        // The formats are read once here, so a later settings change takes effect only in a new
        // adapter.
        settings = new AppPreferences(context);
        dateFormat = settings.getDateFormat();
        timeFormat = settings.getTimeFormat();
    }

    @Override
    public int getGroupCount() {
        return dates.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The lookup uses the date string at this group position, so the map key must match it
        // exactly.
        List<Reservation> reservations = reservationMap.get(dates.get(groupPosition));

        return reservations.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dates.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<Reservation> reservations = reservationMap.get(dates.get(groupPosition));

        return reservations.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ReservationGroupHolder holder;

        if (convertView == null) {
            // Inflated with the parent but not attached, so the row keeps the list's layout
            // parameters.
            convertView = inflater.inflate(R.layout.reservation_group_item, parent, false);
            holder = new ReservationGroupHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.reservationDate);

            convertView.setTag(holder);
        } else {
            holder = (ReservationGroupHolder) convertView.getTag();
        }

        // The stored date string is reformatted into the user's chosen date format through
        // DateUtil.
        holder.dateView.setText(DateUtil.formatDate(dates.get(groupPosition), dateFormat));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ReservationChildHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reservation_child_item, parent, false);
            holder = new ReservationChildHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.reservationName);
            holder.guestsView = (TextView) convertView.findViewById(R.id.reservationGuestNumber);
            holder.timeView = (TextView) convertView.findViewById(R.id.reservationTime);
            holder.phoneView = (TextView) convertView.findViewById(R.id.reservationPhone);

            convertView.setTag(holder);
        } else {
            holder = (ReservationChildHolder) convertView.getTag();
        }

        String date = dates.get(groupPosition);
        List<Reservation> childList = reservationMap.get(date);
        Reservation reservation = childList.get(childPosition);

        String name = reservation.getName();
        int guestNumber = reservation.getGuestNumber();
        String time = reservation.getReservedTime();
        String phone = reservation.getPhone();

        holder.nameView.setText(name);
        // The guest count is wrapped in parentheses, so 4 guests shows as "(4)".
        holder.guestsView.setText("(" + guestNumber + ")");
        // The reserved time string is reformatted into the user's chosen time format.
        holder.timeView.setText(DateUtil.formatTime(time, timeFormat));
        holder.phoneView.setText(phone);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on individual reservations.
        return true;
    }
}
