/*
 * Base list adapter that keeps one selected row index. Setting or clearing the index calls
 * notifyDataSetChanged, so rows are rebuilt against the new value. Subclasses supply both abstract
 * selection hooks.
 */
package com.dormevo.product.a;

import android.widget.BaseAdapter;

/**
 * selectable basic adapter.
 *
 */
public abstract class SelectableAdapter extends BaseAdapter {

    public int selectedPosition;

    /**
     * set the position.
     *
     * @param position position
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * reset the selection.
     */
    public final void clearSelection() {
        // -1 stands for no selected row.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public abstract void onSelectionChanged();

    public abstract void onSelectionReset();

}
