/*
 * Fills a spinner with users, each row showing the user's account string. BaseAdapter's
 * getDropDownView falls back to getView, so the closed spinner and its open list share this
 * single-text row.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.User;

import java.util.List;

public final class UserSpinnerAdapter extends BaseAdapter {
	private List<User> users;
	private LayoutInflater inflater;

	public UserSpinnerAdapter(Context context, List<User> users) {
		this.users = users;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return users.size();
	}

	public Object getItem(int position) {
		return users.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated only when no view is recycled; the text is reset on every call because a
	 * recycled row still shows the last user's account.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_item_text, null);
			holder = new UserViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		User user = (User) getItem(position);
		holder.nameView.setText(user.getAccount());

		return convertView;
	}
}
