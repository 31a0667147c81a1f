/*
 * Manages member gifts by sending each request to the server MemberGiftService or the local
 * MemberGiftService, whichever isEnableServer selects at call time. Reads come in two forms, a
 * full list and a narrower summary list. Writes take a MemberGift object and deletes an int id.
 * Results are the chosen service's response maps, returned unchanged.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.service.MemberGiftService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class MemberGiftFacade {
    /**
     * Fully qualified as the local class has the same simple name.
     */
    private com.dormevo.wnopos.service2.MemberGiftService remoteMemberGift;
    private MemberGiftService localMemberGift;
    private Context context;
    private AppPreferences settings;

    public MemberGiftFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(this.context);
        this.remoteMemberGift = new com.dormevo.wnopos.service2.MemberGiftService(this.context);
        this.localMemberGift = new MemberGiftService();
    }

    /**
     * All gifts: fetchGifts remotely, listGifts locally.
     */
    public final Map<String, Object> listMemberGifts() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberGift.fetchGifts();
        } else {
            mapResponse = this.localMemberGift.listGifts();
        }
        return mapResponse;
    }

    /**
     * The summary view calls fetchEnabledGifts on the server and listActiveGifts locally.
     */
    public final Map<String, Object> listMemberGiftSummaries() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberGift.fetchEnabledGifts();
        } else {
            mapResponse = this.localMemberGift.listActiveGifts();
        }
        return mapResponse;
    }

    /**
     * In server mode the id goes to deleteGift; locally it goes to deleteGift.
     */
    public final Map<String, Object> deleteMemberGift(int giftId) {
        // No check on the int id is made before it is forwarded.
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberGift.deleteGift(giftId);
        } else {
            mapResponse = this.localMemberGift.deleteGift(giftId);
        }
        return mapResponse;
    }

    /**
     * Saving calls updateGift on the server but saveGift locally; addMemberGift below uses addGift
     * instead.
     */
    public final Map<String, Object> saveMemberGift(MemberGift gift) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberGift.updateGift(gift);
        } else {
            mapResponse = this.localMemberGift.saveGift(gift);
        }
        return mapResponse;
    }

    /**
     * The gift goes to addGift on the server and to addGift locally.
     */
    public final Map<String, Object> addMemberGift(MemberGift gift) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberGift.addGift(gift);
        } else {
            mapResponse = this.localMemberGift.addGift(gift);
        }
        return mapResponse;
    }
}
