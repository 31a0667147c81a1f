/*
 * Captures the generic List<Order> type so Gson can build Order elements from the receipt reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ReceiptOrderListType
  extends TypeToken<List<Order>>
{}
