/*
 * Shows the activity's categories list in a list view, drawing each category as a name cell with
 * its own background and text colors. Rows are recycled through a view holder stored as the view's
 * tag. The row whose id equals activity.selectedCategoryId gets the selected background. The
 * adapter keeps no copy of the data and reads activity.categories on every call.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.ColorUtil;

/**
 * The adapter of the list view
 * 
 */
public final class CategoryPickerAdapter extends BaseAdapter {

	final MgrItemPickerActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            context
	 */
	public CategoryPickerAdapter(MgrItemPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category category = (Category) activity.categories.get(position);
		CategoryPickerAdapter.CategoryViewHolder holder = null;
		// A row is inflated only when no recycled view is passed in; otherwise the holder saved by
		// setTag is reused, which skips the findViewById lookups.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.orders_category_name_item, null);
			holder = new CategoryViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.valOrdersName);
			holder.buttonLayout = (LinearLayout) convertView
					.findViewById(R.id.buttonItemLayout);
			convertView.setTag(holder);

		} else {
			holder = (CategoryPickerAdapter.CategoryViewHolder) convertView
					.getTag();
		}

		// name background
		holder.nameView.setBackgroundColor(ColorUtil.toColor(category
				.getBackgroundColor()));
		// name color
		holder.nameView.setTextColor(ColorUtil.toColor(category.getFontColor()));
		// category name
		holder.nameView.setText(category.getName());

		// highlight the selected category
		if (activity.selectedCategoryId == ((Category) activity.categories
				.get(position)).getId()) {
			// Both branches set a background because a recycled row may still carry the highlight
			// of another category.
			holder.buttonLayout.setBackgroundResource(R.drawable.bg_btn_item_select);
		} else {
			holder.buttonLayout.setBackgroundResource(R.drawable.bg_btn_white);
		}

		return convertView;
	}

	// view holder for category rows
	private class CategoryViewHolder {
		TextView nameView;
		LinearLayout buttonLayout;
	}

}
