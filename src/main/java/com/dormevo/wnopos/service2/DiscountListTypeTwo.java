/*
 * Gives Gson the full List<Discount> type through getType(), tied to a DiscountService instance.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Discount;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DiscountListTypeTwo extends TypeToken<List<Discount>> {
    final DiscountService service;

    DiscountListTypeTwo(DiscountService service) {
        this.service = service;
    }
}
