/*
 * Loads discounts in the background and fills the member type form's discount spinner with them.
 * doWork runs the service call and stores its response map, and onWorkFinished then reads
 * "serviceStatus". Status "1" builds the spinner, "10" or "11" sends the user to login, and "9" or
 * any other value shows an error toast. Spinner position 0 always means no discount, with id 0, so
 * spinner positions sit one ahead of the discount list.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class DiscountLoadCallback implements TaskCallback {
    final MemberTypeEditFragment fragment;
    /**
     * Set by doWork, then read by onWorkFinished.
     */
    private Map<String, Object> response;

    DiscountLoadCallback(MemberTypeEditFragment memberTypeEditFragment) {
        this.fragment = memberTypeEditFragment;
    }

    @Override
    public final void doWork() {
        this.response = this.fragment.discountService.loadDiscounts();
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) this.response.get("serviceStatus");
        if ("1".equals(status)) {
            List<Discount> discoutList = (List) this.response.get("serviceData");
            // With no discounts, the spinner and its label are hidden and no selection listener is
            // attached.
            if (discoutList.size() == 0) {
                this.fragment.discountSpinner.setVisibility(View.GONE);
                this.fragment.discountWayLabel.setVisibility(View.GONE);
                return;
            }
            // Both arrays are one longer than the list because slot 0 holds the no-discount entry.
            // For example, three discounts give four ids: [0, a, b, c].
            String[] discountNames = new String[(discoutList.size() + 1)];
            int[] discountValues = new int[(discoutList.size() + 1)];
            discountNames[0] = this.fragment.getString(R.string.no_discount);
            MemberTypeEditFragment memberTypeEditFragment = this.fragment;
            int i = 0;
            discountValues[0] = 0;
            memberTypeEditFragment.discountId = 0;
            int j = 0;
            // j walks the discount list while k writes one slot ahead of it.
            for (int k = 1; j < discoutList.size(); k++) {
                discountNames[k] = ((Discount) discoutList.get(j)).getReason();
                MemberTypeEditFragment memberTypeEditFragment2 = this.fragment;
                int id = ((Discount) discoutList.get(j)).getId();
                memberTypeEditFragment2.discountId = id;
                discountValues[k] = id;
                j++;
            }
            this.fragment.discountSpinner.setAdapter(new SpinnerStringAdapter(this.fragment.activity, discountNames));
            // Preselects the entry whose id matches the member type's stored discount. If no id
            // matches, no selection call is made.
            while (i < discountValues.length) {
                if (discountValues[i] == this.fragment.memberType.getDiscountId()) {
                    this.fragment.discountSpinner.setSelection(i);
                    break;
                }
                i++;
            }
            // The listener reads the same id array, so a spinner position maps straight to a
            // discount id.
            this.fragment.discountSpinner.setOnItemSelectedListener(new DiscountSelectedListener(this, discountValues));
            return;
        }
        if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
            return;
        }
        if ("9".equals(status)) {
            Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
