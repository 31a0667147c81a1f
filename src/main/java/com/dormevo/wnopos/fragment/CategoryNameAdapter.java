/*
 * Gives the fragment's category list to the grid and reads categories and selectedIndex from the
 * fragment on every call. After either one changes, notifyDataSetChanged redraws the names.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;

/**
 * The category names of the take-order grid; the selected category is highlighted.
 */
final class CategoryNameAdapter extends BaseAdapter {
    final TakeOrderGridFragment fragment;

    CategoryNameAdapter(TakeOrderGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // the grid selects position 0 even when there are no categories
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused; a new one is inflated, with no parent, only when the grid has
        // none to recycle.
        if (view == null) {
            view = fragment.activity.getLayoutInflater().inflate(R.layout.gridview_item_text, null);
        }
        TextView nameText = (TextView) view.findViewById(R.id.name);
        nameText.setText(fragment.categories.get(position).getName());
        if (position == fragment.selectedIndex) {
            view.setBackgroundResource(R.drawable.menu_bg_focus);
        } else {
            // Resource 0 clears the highlight, which a recycled view may still carry from another
            // position.
            view.setBackgroundResource(0);
        }
        return view;
    }
}
