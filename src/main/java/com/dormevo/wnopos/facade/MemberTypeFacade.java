/*
 * Handles member types through the server MemberTypeService or the local MemberTypeService, picked
 * by isEnableServer at each call. The exception is getMemberTypeById, which always reads the local
 * service even in server mode. Writes pass the MemberType object through, deletes take an int
 * code, and response maps come back unchanged.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.service.MemberTypeService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class MemberTypeFacade {
    /**
     * Fully qualified because the local class is also named MemberTypeService.
     */
    private com.dormevo.wnopos.service2.MemberTypeService remoteMemberType;
    private MemberTypeService localMemberType;
    private Context context;
    private AppPreferences settings;

    public MemberTypeFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(this.context);
        this.remoteMemberType = new com.dormevo.wnopos.service2.MemberTypeService(this.context);
        this.localMemberType = new MemberTypeService();
    }

    /**
     * fetchMemberTypes remotely, listTypes locally.
     */
    public final Map<String, Object> listMemberTypes() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberType.fetchMemberTypes();
        } else {
            mapResponse = this.localMemberType.listTypes();
        }
        return mapResponse;
    }

    /**
     * No server branch: the lookup goes to the local getType whatever isEnableServer says, so in
     * server mode it still reads from the local service.
     */
    public final Map<String, Object> getMemberTypeById(int id) {
        Map<String, Object> mapResponse = this.localMemberType.getType(id);
        return mapResponse;
    }

    /**
     * The int typeCode goes to deleteMemberType remotely and removeType locally.
     */
    public final Map<String, Object> deleteMemberType(int typeCode) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberType.deleteMemberType(typeCode);
        } else {
            mapResponse = this.localMemberType.removeType(typeCode);
        }
        return mapResponse;
    }

    /**
     * updateMemberType on the server, saveType locally.
     */
    public final Map<String, Object> updateMemberType(MemberType memberType) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberType.updateMemberType(memberType);
        } else {
            mapResponse = this.localMemberType.saveType(memberType);
        }
        return mapResponse;
    }

    /**
     * The member type goes to addMemberType on the server and to addType locally.
     */
    public final Map<String, Object> addMemberType(MemberType memberType) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteMemberType.addMemberType(memberType);
        } else {
            mapResponse = this.localMemberType.addType(memberType);
        }
        return mapResponse;
    }
}
