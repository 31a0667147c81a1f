/*
 * Gson type token capturing Map<String, Object> for decoding a JSON object into a string-keyed
 * map.
 */
package com.dormevo.wnopos.service2;

import java.util.Map;

final class MapType extends
		com.google.gson.reflect.TypeToken<Map<String, Object>> {
	MapType(CashInOutService helper) {
	}
}
