/*
 * Gson type token capturing List of MemberType, used by MemberTypeService.deleteMemberType to
 * decode the reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.MemberType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MemberTypeDeleteToken extends TypeToken<List<MemberType>> {
	final MemberTypeService service;

	MemberTypeDeleteToken(MemberTypeService service) {
		this.service = service;
	}
}
