/*
 * Reads the server flag from the preferences on each call and returns the chosen discount back
 * end's map directly, without building a map of its own. Both back ends are created once in the
 * constructor and reused for every call.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.Map;

/**
 * Routes the order-discount presets to the remote discount service when the server setting is on,
 * otherwise to the local discount service. Each call answers with the discount list.
 */
public final class DiscountService {
    private AppPreferences settings;
    private com.dormevo.wnopos.service2.DiscountService discountCrossService;
    private com.dormevo.wnopos.service.DiscountService discountService;

    public DiscountService(Context context) {
        this.settings = new AppPreferences(context);
        this.discountCrossService = new com.dormevo.wnopos.service2.DiscountService(context);
        this.discountService = new com.dormevo.wnopos.service.DiscountService();
    }

    /**
     * Listing maps to fetchDiscounts remotely and listDiscounts locally; the other three calls
     * keep the same name on both sides.
     */
    public Map<String, Object> loadDiscounts() {
        if (settings.isEnableServer()) {
            return discountCrossService.fetchDiscounts();
        } else {
            return discountService.listDiscounts();
        }
    }

    public Map<String, Object> addDiscount(Discount discount) {
        if (settings.isEnableServer()) {
            return discountCrossService.addDiscount(discount);
        } else {
            return discountService.addDiscount(discount);
        }
    }

    public Map<String, Object> updateDiscount(Discount discount) {
        if (settings.isEnableServer()) {
            return discountCrossService.updateDiscount(discount);
        } else {
            return discountService.updateDiscount(discount);
        }
    }

    /**
     * The id is an int on both paths and is passed through unchanged.
     */
    public Map<String, Object> deleteDiscount(int discountId) {
        if (settings.isEnableServer()) {
            return discountCrossService.deleteDiscount(discountId);
        } else {
            return discountService.deleteDiscount(discountId);
        }
    }
}
