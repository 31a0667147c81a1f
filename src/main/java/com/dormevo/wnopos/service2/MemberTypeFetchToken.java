/*
 * Gson type token capturing List of MemberType, used by MemberTypeService.fetchMemberTypes to
 * decode the reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.MemberType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MemberTypeFetchToken extends TypeToken<List<MemberType>> {
	final MemberTypeService service;

	MemberTypeFetchToken(MemberTypeService service) {
		this.service = service;
	}
}
