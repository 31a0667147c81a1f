/*
 * Stores the selected member price spinner position directly as the member type's price id. The
 * spinner order must therefore match the price ids, and the edit fragment restores the selection
 * from this same value.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

class MemberPriceListener implements AdapterView.OnItemSelectedListener {
    final MemberTypeEditFragment fragment;

    MemberPriceListener(MemberTypeEditFragment memberTypeEditFragment) {
        this.fragment = memberTypeEditFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adatper, View view, int position, long id) {
        fragment.memberType.setMemberPriceId(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> paramAdapterView) {

    }
}
