package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.OrderHold;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type for a list of held orders.
final class OrderHoldListToken extends TypeToken<List<OrderHold>> {
}
