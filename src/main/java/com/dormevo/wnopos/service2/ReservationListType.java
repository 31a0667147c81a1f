/*
 * Captures the generic List<Reservation> type so Gson can build a typed list from a JSON array.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Reservation;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ReservationListType
  extends TypeToken<List<Reservation>>
{}
