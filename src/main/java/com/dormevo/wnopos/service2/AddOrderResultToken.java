package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.CheckOrderItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

// Gson type for the check-item map returned when added items are not accepted.
final class AddOrderResultToken extends TypeToken<Map<String, List<CheckOrderItem>>> {
}
