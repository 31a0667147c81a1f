/*
 * Reacts to a choice in the customer type spinner by storing the chosen type id on the customer
 * and the owner and recording the type name. It then shows or hides the store-value and reward
 * rows, and the matching activity options, according to the chosen type's prepaid and reward
 * flags.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class MemberTypeSelectListener implements AdapterView.OnItemSelectedListener {

    final MemberTypeLoader loader;
    /**
     * typeIds and typeNames are parallel to spinner positions; position 0 is the non-member entry
     * with id 0.
     */
    final int[] typeIds;
    final String[] typeNames;

    MemberTypeSelectListener(MemberTypeLoader context, int[] ids, String[] names) {
        this.loader = context;
        this.typeIds = ids;
        this.typeNames = names;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        loader.owner.mode = typeIds[position];
        loader.owner.rewardLog.setCustomerName(typeNames[position]);
        loader.owner.pendingValue = typeNames[position];
        loader.owner.customer.setMemberTypeId(loader.owner.mode);
        // Only a customer with a positive id can get the store-value or reward rows; any other
        // customer has both hidden.
        if (loader.owner.customer.getId() > 0) {
            if (position > 0) {
                // Position minus one maps the spinner back to the loader's list, which has no
                // non-member entry.
                loader.owner.memberType = loader.memberTypes.get(position - 1);

                if (loader.owner.memberType.getIsPrepaid()) {
                    loader.owner.storeValueRow.setVisibility(View.VISIBLE);
                    loader.owner.activity.setStoreValueVisible(true);
                } else {
                    loader.owner.storeValueRow.setVisibility(View.GONE);
                    loader.owner.activity.setStoreValueVisible(false);
                }

                if (loader.owner.memberType.getIsReward()) {
                    loader.owner.integralRow.setVisibility(View.VISIBLE);
                    loader.owner.activity.setRewardAndGiftVisible(true);
                } else {
                    loader.owner.integralRow.setVisibility(View.GONE);
                    loader.owner.activity.setRewardAndGiftVisible(false);
                }
            } else {
                // The non-member entry hides both rows.
                loader.owner.storeValueRow.setVisibility(View.GONE);
                loader.owner.integralRow.setVisibility(View.GONE);
                loader.owner.activity.setStoreValueVisible(false);
                loader.owner.activity.setRewardAndGiftVisible(false);
            }
        } else {
            loader.owner.storeValueRow.setVisibility(View.GONE);
            loader.owner.integralRow.setVisibility(View.GONE);
            loader.owner.activity.setStoreValueVisible(false);
            loader.owner.activity.setRewardAndGiftVisible(false);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
