/*
 * Subclassing TypeToken keeps the List<PaymentMethod> element type at runtime, which Gson needs to
 * build typed lists.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.PaymentMethod;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PaymentMethodListTypeA extends TypeToken<List<PaymentMethod>> {
	PaymentMethodListTypeA(PaymentMethodService remotePaymentMethodService) {
	}
}
