/*
 * Callback that fills one table row's cell TextViews from an object.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

import java.util.List;

public interface RowBinder<T> {
    void bindRow(T object, List<TextView> rowViews);
}
