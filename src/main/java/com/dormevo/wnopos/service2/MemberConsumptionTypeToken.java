/*
 * Gson type token whose generic superclass captures List of Order, so MemberConsumptionService can
 * decode a JSON array reply into Order objects.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MemberConsumptionTypeToken extends TypeToken<List<Order>> {
    final MemberConsumptionService service;

    MemberConsumptionTypeToken(MemberConsumptionService service) {
        this.service = service;
    }
}
