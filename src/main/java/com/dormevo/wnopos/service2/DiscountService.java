/*
 * Each method makes one request through the inherited send. It passes the endpoint path, a body
 * built by body() around its argument, the "reason" marker and the Type of a fresh token object of
 * its own class.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.Discount;

import java.util.Map;

/**
 * Client for the discount endpoints (discountService/...). Replies holding a discount "reason" are
 * parsed as the discount list.
 */
public final class DiscountService extends ServiceClientBase {

    public DiscountService(Context context) {
        super(context);
    }

    public final Map<String, Object> addDiscount(Discount discount) {
        return send("discountService/add.action", body("discount", discount), "reason",
                new DiscountListTypeOne(this).getType());
    }

    public final Map<String, Object> updateDiscount(Discount discount) {
        return send("discountService/update.action", body("discount", discount), "reason",
                new DiscountListTypeTwo(this).getType());
    }

    public final Map<String, Object> deleteDiscount(int discountId) {
        return send("discountService/delete.action", body("discountId", discountId), "reason",
                new DiscountListTypeToken(this).getType());
    }

    public final Map<String, Object> fetchDiscounts() {
        // It passes null as the body, the only call here with nothing to send.
        return send("discountService/fetch.action", null, "reason", new DiscountListTypeToken2(this).getType());
    }
}
