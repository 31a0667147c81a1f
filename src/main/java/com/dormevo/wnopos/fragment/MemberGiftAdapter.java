/*
 * Renders MemberGiftListFragment's gifts as list rows, reading the fragment's gifts list and
 * selectedPosition on each call, so it reflects them as they stand without holding its own copy.
 * Rows reuse the fragment_user_item layout, with a holder kept in the view's tag.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberGift;

/**
 * Adapter for member gift list.
 */
final class MemberGiftAdapter extends BaseAdapter {
	private MemberGiftListFragment fragment;

	public MemberGiftAdapter(MemberGiftListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		AnalyzeRowHolder holder;
		if (convertView == null) {
			convertView = fragment.inflater.inflate(
					R.layout.fragment_user_item, null);
			holder = new AnalyzeRowHolder(this);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.valAccount);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.valRole);
			holder.rowLayout = (RelativeLayout) convertView
					.findViewById(R.id.userNameLayout);
			convertView.setTag(holder);
		} else {
			holder = (AnalyzeRowHolder) convertView.getTag();
		}

		// Backgrounds are set on every bind, because a recycled row may still carry the highlight
		// of the row it showed before.
		if (fragment.selectedPosition == position) {
			holder.rowLayout.setBackgroundResource(R.color.item_selected);
		} else {
			holder.rowLayout.setBackgroundResource(android.R.color.transparent);
		}
		MemberGift gift = (MemberGift) getItem(position);
		holder.titleText.setText(gift.getName());
		// The reward points go into the valRole view.
		holder.subtitleText.setText(NumberUtil.format(gift.getRewardPoint()));
		return convertView;
	}

}
