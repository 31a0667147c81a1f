package com.dormevo.wnopos.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a table list: a cell per column, each as wide as its column width in dp. Built with
 * the column names it serves as the header row; the adapter fills the cells of the other rows.
 */
public final class TableRowView extends LinearLayout {

    private List<TextView> cellViews = new ArrayList<TextView>();

    public TableRowView(Context context, String[] columnNames, int[] columnWidths) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < columnNames.length; i++) {
            TextView cell = new TextView(context);
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnWidths[i],
                    context.getResources().getDisplayMetrics());
            cell.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            cell.setText(columnNames[i]);
            addView(cell);
            cellViews.add(cell);
        }
    }

    public List<TextView> getCellViews() {
        return cellViews;
    }
}
