/*
 * Captures List<Discount> so Gson can build a typed list, and keeps the creating DiscountService
 * in a field.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Discount;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of Discount.
 * 
 */
final class DiscountListTypeToken extends TypeToken<List<Discount>> {
    final DiscountService service;

    DiscountListTypeToken(DiscountService service) {
        this.service = service;
    }
}
