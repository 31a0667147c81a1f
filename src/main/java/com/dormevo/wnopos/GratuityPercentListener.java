/*
 * Stores a gratuity percentage for one of three slots, then reloads the activity's gratuities.
 * Index 0, 1 and 2 select prefGratuityPercentage1, 2 and 3; any other index stores nothing.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;

final class GratuityPercentListener implements ResultListener {
    final GratuityActivity activity;
    final int index;

    GratuityPercentListener(GratuityActivity gratuityActivity, int i) {
        this.activity = gratuityActivity;
        this.index = i;
    }

    @Override
    public final void onResult(Object obj) {
        // Parsed from the result's text, so a non-numeric value throws NumberFormatException
        // before anything is stored.
        int integer = Integer.valueOf(obj.toString()).intValue();
        // values above 100 percent are not stored
        if (integer <= 100) {
            if (this.index == 0) {
                this.activity.settings.setPrefValue("prefGratuityPercentage1", integer);
            } else if (this.index == 1) {
                this.activity.settings.setPrefValue("prefGratuityPercentage2", integer);
            } else if (this.index == 2) {
                this.activity.settings.setPrefValue("prefGratuityPercentage3", integer);
            }
        }
        // Runs even when nothing was stored, for example after 150.
        this.activity.loadGratuities();
    }
}
