/*
 * Keeps the List<Table> generic type visible to Gson at runtime for decoding.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Table;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class TableListTypeA extends TypeToken<List<Table>> {
	TableListTypeA(RemoteTableService remoteTableService) {
	}
}
