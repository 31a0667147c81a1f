/*
 * Feeds the category grid from the fragment's live categories list. Each entry is drawn with its
 * own background and font colors, and the entry whose position equals the activity's selected
 * category index gets the selected background. Rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.dormevo.retailpos.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.ColorUtil;

/**
 * category adapter.
 */
public final class CategoryAdapter extends BaseAdapter {
    final MgrItemFragment fragment;

    public CategoryAdapter(MgrItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on every call, so replacing fragment.categories and notifying
        // the adapter is enough to refresh the grid.
        return fragment.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; no id from the Category data is used.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final Category category = fragment.categories.get(position);
        // On first use of a row, it is inflated and its two views are cached in a holder, so later
        // rebinds skip findViewById.
        if (null == convertView) {
            convertView = fragment.activity.getLayoutInflater().inflate(
                    R.layout.orders_category_name_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.valOrdersName);
            viewHolder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.buttonItemLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setBackgroundColor(ColorUtil.toColor(category.getBackgroundColor()));
        viewHolder.nameText.setTextColor(ColorUtil.toColor(category.getFontColor()));
        viewHolder.nameText.setText(category.getName());
        // Highlight the selected item
        if (fragment.activity.getSelectedCategoryIndex() == position) {
            // Both branches set a background, so a recycled row that was highlighted loses the
            // highlight when it is reused for another position.
            viewHolder.buttonLayout.setBackgroundResource(R.drawable.bg_btn_item_select);
        } else {
            viewHolder.buttonLayout.setBackgroundResource(R.drawable.bg_btn_white);
        }
        return convertView;
    }

    /**
     * Holds the views that are looked up once per inflated row.
     */
    private class ViewHolder {
        private TextView nameText;
        private LinearLayout buttonLayout;
    }

}
