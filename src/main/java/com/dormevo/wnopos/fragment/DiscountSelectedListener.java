/*
 * Maps a discount spinner position to its discount id. It writes that id both to the edit
 * fragment's discountId and to its member type.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

class DiscountSelectedListener implements AdapterView.OnItemSelectedListener {
    final DiscountLoadCallback owner;
    final int[] ids;

    DiscountSelectedListener(DiscountLoadCallback callback, int[] ids) {
        this.owner = callback;
        this.ids = ids;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 yields id 0, the no-discount entry that DiscountLoadCallback puts first.
        int discountId = this.ids[position];
        this.owner.fragment.discountId = discountId;
        this.owner.fragment.memberType.setDiscountId(discountId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> paramAdapterView) {

    }
}
