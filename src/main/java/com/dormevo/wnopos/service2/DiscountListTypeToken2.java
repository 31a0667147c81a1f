/*
 * A second Gson type token for List<Discount>, identical in shape to DiscountListTypeToken and
 * holding its DiscountService.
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
final class DiscountListTypeToken2 extends TypeToken<List<Discount>> {
    final DiscountService service;

    DiscountListTypeToken2(DiscountService service) {
        this.service = service;
    }
}
