/*
 * Shows time clock records as an expandable list. Each group row is one WorkTime showing the user
 * name, punch-in and punch-out, and its children are that record's breaks with start and end
 * times. Every time is formatted through DateUtil.formatDateTime with the date and time formats
 * from an AppPreferences built once in the constructor. Group and child views are inflated once
 * and then recycled through holders stored in the view tag.
 */
package com.dormevo.wnopos.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TimeClockActivity;
import com.dormevo.wnopos.bean.BreakTime;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

public final class TimeClockAdapter extends BaseExpandableListAdapter {
	private List<WorkTime> workTimes;
	private LayoutInflater inflater;
	public TimeClockActivity activity;
	private AppPreferences formatter;

	/**
	 * The activity passed in must be a TimeClockActivity, or the cast throws ClassCastException.
	 */
	public TimeClockAdapter(Activity activity, List<WorkTime> workTimes) {
		this.activity = (TimeClockActivity) activity;
		this.workTimes = workTimes;
		inflater = LayoutInflater.from(activity);
		formatter = new AppPreferences(activity);
	}

	/**
	 * Children are read directly from the group's break list, so each WorkTime must return a
	 * non-null list.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return workTimes.get(groupPosition).getBreakTimeList().get(childPosition);
	}

	/**
	 * Child IDs repeat across groups: the first break of every shift has ID 0.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder2 holder;
		WorkTime workTime = new WorkTime();
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fragment_timeclock_expendlist_child, null);
			holder = new ChildViewHolder2();
			holder.childLayout = (LinearLayout) convertView
					.findViewById(R.id.child);
			holder.startBreakView = (TextView) convertView
					.findViewById(R.id.tvStartBreak);
			holder.endBreakView = (TextView) convertView
					.findViewById(R.id.tvEndBreak);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder2) convertView.getTag();
		}
		// Each list element is cast to BreakTime, so the break list must hold only BreakTime
		// objects.
		holder.startBreakView.setText(DateUtil.formatDateTime(((BreakTime) workTimes.get(
				groupPosition).getBreakTimeList().get(childPosition))
				.getStartBreakTime(), formatter.getDateFormat(), formatter.getTimeFormat()));
		holder.endBreakView.setText(DateUtil.formatDateTime(((BreakTime) workTimes
				.get(groupPosition).getBreakTimeList().get(childPosition))
				.getEndBreakTime(), formatter.getDateFormat(), formatter.getTimeFormat()));
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return workTimes.get(groupPosition).getBreakTimeList()
				.size();
	}

	public Object getGroup(int groupPosition) {
		return workTimes.get(groupPosition);
	}

	public int getGroupCount() {
		return workTimes.size();
	}

	/**
	 * The group ID is the group's index, so a record's ID changes when records before it are added
	 * or removed.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder2 holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fragment_timeclock_expendlist_group, null);
			holder = new GroupViewHolder2();
			holder.groupLayout = (LinearLayout) convertView
					.findViewById(R.id.group);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.punchInView = (TextView) convertView
					.findViewById(R.id.tvPunchIn);
			holder.punchOutView = (TextView) convertView
					.findViewById(R.id.tvPunchOut);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder2) convertView.getTag();
		}
		// All three fields are rewritten on recycled group views, so no values from a previous
		// record remain.
		holder.nameView.setText(workTimes.get(groupPosition).getUserName());
		holder.punchInView.setText(DateUtil.formatDateTime(workTimes.get(groupPosition).getPunchIn(), formatter.getDateFormat(), formatter.getTimeFormat()));

		holder.punchOutView.setText(DateUtil.formatDateTime(workTimes.get(groupPosition).getPunchOut(), formatter.getDateFormat(), formatter.getTimeFormat()));

		return convertView;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Returning true lets child rows receive click events in the ExpandableListView.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
