/*
 * Gson type token capturing List of MemberGift, used by MemberGiftService.deleteGift to decode the
 * reply array into MemberGift objects.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.MemberGift;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MemberGiftDeleteToken extends TypeToken<List<MemberGift>> {
    final MemberGiftService service;

    MemberGiftDeleteToken(MemberGiftService service) {
        this.service = service;
    }
}
