/*
 * Captures the generic List<Customer> type so Gson can build a typed list from a JSON array.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Customer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CustomerListType
  extends TypeToken<List<Customer>>
{}
