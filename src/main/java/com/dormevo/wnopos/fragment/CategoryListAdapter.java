/*
 * Supplies category rows to a list by reading the owning fragment's categories list on every call,
 * so the count and rows always follow whichever list the fragment currently holds. Each row shows
 * the category name in that category's own background and font colors. The row whose index equals
 * the activity's category position gets the selected button background, and every other row gets
 * the plain white one.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.ColorUtil;

final class CategoryListAdapter extends BaseAdapter {

	final ItemMgrFragment fragment;

	private CategoryListAdapter(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * The byte argument is never read; this package-visible constructor only forwards to the
	 * private one.
	 */
	CategoryListAdapter(ItemMgrFragment fragment, byte ignored) {
		this(fragment);
	}

	@Override
	public final int getCount() {
		return fragment.categories.size();
	}

	@Override
	public final Object getItem(int i) {
		return fragment.categories.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position doubles as the id, so an item's id changes whenever the list is reordered.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		Category category = (Category) fragment.categories.get(i);
		CategoryViewHolder categoryviewholder;
		// A row is inflated and given a new holder as its tag only when no recycled view is passed
		// in; otherwise the holder stored in the recycled view's tag is reused.
		if (view == null) {
			view = fragment.activity.getLayoutInflater().inflate(R.layout.orders_category_name_item, null);
			categoryviewholder = new CategoryViewHolder(this, (byte) 0);
			categoryviewholder.nameView = (TextView) view.findViewById(R.id.valOrdersName);
			categoryviewholder.buttonLayout = (LinearLayout) view.findViewById(R.id.buttonItemLayout);
			view.setTag(categoryviewholder);
		} else {
			categoryviewholder = (CategoryViewHolder) view.getTag();
		}
		categoryviewholder.nameView.setBackgroundColor(ColorUtil.toColor(category.getBackgroundColor()));
		categoryviewholder.nameView.setTextColor(ColorUtil.toColor(category.getFontColor()));
		categoryviewholder.nameView.setText(category.getName());
		// Both branches set a background so that a recycled row never keeps the highlight from its
		// earlier position.
		if (fragment.activity.getCategoryPosition() == i) {
			categoryviewholder.buttonLayout.setBackgroundResource(R.drawable.bg_btn_item_select);
		} else {
			categoryviewholder.buttonLayout.setBackgroundResource(R.drawable.bg_btn_white);
		}
		return view;
	}
}
