/*
 * Consumes every group header click by returning true, so taps never collapse the groups the
 * dialog expanded.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.ExpandableListView;

final class ModifierGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ModifierDialog2 dialog;


    ModifierGroupClickListener(ModifierDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
        return true;
    }

}
