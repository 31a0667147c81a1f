/*
 * Captures Map<String, List<Reservation>> for Gson, the same type as the A, B and C tokens.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Reservation;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

final class ReservationMapTypeD
  extends TypeToken<Map<String, List<Reservation>>>
{}
