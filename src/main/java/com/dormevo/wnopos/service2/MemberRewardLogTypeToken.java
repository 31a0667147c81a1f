/*
 * Gson type token capturing List of MemberRewardLog, letting
 * MemberRewardLogService.fetchRewardLogs decode a JSON array reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.MemberRewardLog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MemberRewardLogTypeToken extends TypeToken<List<MemberRewardLog>> {
	final MemberRewardLogService service;

	MemberRewardLogTypeToken(MemberRewardLogService service) {
		this.service = service;
	}
}
