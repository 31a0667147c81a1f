/*
 * Backs a ListView table. A header row of column names is added to the list at construction, and
 * data rows are TableRowView cells that a RowBinder fills. Two lists are kept: allItems, a private
 * copy of every row, and items, the shown list that refresh rebuilds from allItems and thins out
 * with the optional ItemFilter. Set the filter first, then call refresh or setAllItems; both end
 * with notifyDataSetChanged.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.view.TableRowView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TableAdapter2<T> extends BaseAdapter {

    /**
     * The adapter's own copy of every row, kept separate from the caller's list in items.
     */
    private List<T> allItems = new ArrayList<T>();
    /**
     * The shown rows. refresh clears and refills this same list, so it must be mutable, and the
     * caller who passed it sees those changes.
     */
    private List<T> items;
    private Context context;
    private String[] columnNames;
    private int[] columnWidths;
    private RowBinder<T> binder;

    private TableRowView headerView;
    private ItemFilter<T> filter;

    public List<T> getItems() {
        return items;
    }

    public TableAdapter2(ListView listView, List<T> items, Context context, String[] columnNames, int[] columnWidths,
            RowBinder<T> binder) {
        this.items = items;
        this.context = context;
        this.columnNames = columnNames;
        this.columnWidths = columnWidths;
        this.binder = binder;
        this.allItems.addAll(items);

        headerView = new TableRowView(context, columnNames, columnWidths);
        // The header is added as not selectable, so it cannot be clicked.
        listView.addHeaderView(headerView, null, false);

    }

    public void setFilter(ItemFilter<T> filter) {
        this.filter = filter;
    }

    /**
     * Copies the given rows, treating null as empty, then refilters; for example, five rows and a
     * filter that removes two leave three shown.
     */
    public void setAllItems(final List<T> allItems) {
        this.allItems.clear();
        if (allItems != null)
            this.allItems.addAll(allItems);
        refresh();
    }

    /**
     * Only replaces the shown list; allItems is unchanged, and the next refresh overwrites this
     * list's contents with allItems.
     */
    public void setItems(final List<T> items) {
        this.items = items;
    }

    public TableRowView getHeaderView() {
        return headerView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i == 0 ? headerView : items.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i == 0 ? 0 : (i - 1);
    }

    public void refresh() {
        // clear the filter list
        items.clear();

        // add all items
        items.addAll(allItems);

        // filter the items
        if (filter != null) {
            // The filter gets the iterator so it can drop the current item with ci.remove(), which
            // avoids a ConcurrentModificationException during the loop.
            for (Iterator<T> ci = items.iterator(); ci.hasNext();) {
                T item = ci.next();
                filter.filter(ci, item);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get recycled view
        View view = convertView;
        List<TextView> textViews;

        // Conditionally inflate
        if (view == null) {
            // Inflate new row (if none is given by Android to be recycled)
            TableRowView rowView = new TableRowView(context, columnNames, columnWidths);
            textViews = rowView.getCellViews();
            view = rowView;

            // The tag caches the cell TextView references for quick access
            view.setTag(textViews);

        } else {
            // The tag always holds the cell list stored when this row was created above.
            textViews = (List<TextView>) view.getTag();
        }
        // Indexed by position with no header offset, because ListView's header wrapper already
        // subtracts the header before calling getView.
        T currItem = items.get(position);
        binder.bindRow(currItem, textViews);

        // set background for odd and even item.
        if (position % 2 == 0) {
            ((TableRowView) view).setBackgroundResource(R.drawable.bg_table_dark);
        } else {
            ((TableRowView) view).setBackgroundResource(R.drawable.bg_table_light);
        }

        return view;
    }
}
