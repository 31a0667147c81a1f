/*
 * Gson type token capturing List of MemberGiftLog, letting MemberGiftLogService.fetchGiftLogs
 * decode a JSON array reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.MemberGiftLog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MemberGiftLogTypeToken extends TypeToken<List<MemberGiftLog>> {
    final MemberGiftLogService service;

    MemberGiftLogTypeToken(MemberGiftLogService service) {
        this.service = service;
    }
}
