/*
 * Captures the generic List<ServiceFee> type that Gson uses to parse the reply to an add request.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.ServiceFee;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ServiceFeeAddType
  extends TypeToken<List<ServiceFee>>
{}
