/*
 * Gson type token capturing List of MemberPrepaidLog, so MemberPrepaidLogService can decode a JSON
 * array reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MemberPrepaidLogTypeToken extends TypeToken<List<MemberPrepaidLog>> {
	final MemberPrepaidLogService service;

	MemberPrepaidLogTypeToken(MemberPrepaidLogService service) {
		this.service = service;
	}
}
