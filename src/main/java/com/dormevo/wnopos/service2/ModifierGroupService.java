/*
 * Sends modifier-group changes and queries to the server and wraps each reply in a status map.
 * Every method appends an action path to the inherited serverUrl, sends JSON through the inherited
 * httpClient, and returns a new HashMap. In the update, delete and fetch calls, a reply containing
 * "name" is parsed into a list of ModifierGroup objects under "serviceData", with "serviceStatus"
 * set to "1"; any other reply becomes the status itself. An IOException is printed and reported to
 * ACRA, and the map comes back empty because nothing is put before the request returns.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class ModifierGroupService
        extends ServiceClientBase
{
    public ModifierGroupService(Context pContext)
    {
        super(pContext);
    }

    /**
     * Serializes the group with its new modifiers, posts it wrapped as {"modifierGroup":...}, and
     * on a reply containing "name" returns the parsed group list.
     */
    public final Map<String, Object> updateModifierGroup(ModifierGroup pModifierGroup, List<Modifier> pModifiers)
    {
        Map<String, Object> hashmap = new HashMap<>();
        try {
            Gson gson = new Gson();
            // This must run before toJson, since the modifiers only reach the request body through
            // the group object; the caller's group keeps them afterwards.
            pModifierGroup.setModifiers(pModifiers);
            String s = (new StringBuilder("{\"modifierGroup\":")).append(gson.toJson(pModifierGroup)).append("}").toString();
            String s1 = (new StringBuilder(serverUrl)).append("mgrModifierService/update.action").toString();
            String string = httpClient.post(s1, s);
            // Success is judged only by this substring test, so a reply such as "[]" holds no
            // "name" and is returned raw as the status.
            if (JsonUtils.contains(string, "name")) {
                // The token gives Gson the element type; with a plain List class Gson would fill
                // the list with generic maps instead of ModifierGroup objects.
                List list = (List) gson.fromJson(string, new ModifierGroupListToken2(this).getType());
                hashmap.put("serviceStatus", "1");
                hashmap.put("serviceData", list);
            } else {
                hashmap.put("serviceStatus", string);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return hashmap;
    }

    /**
     * Sends the id as a one-key JSON object, for example 42 becomes {"modifierGroupId":42}, and
     * handles the reply the same way as updateModifierGroup.
     */
    public final Map<String, Object> deleteModifierGroup(long modifierGroupId) {
        Map<String, Object> hashmap = new HashMap<>();

        try {
            Gson gson = new Gson();
            HashMap hashmap1 = new HashMap();
            hashmap1.put("modifierGroupId", modifierGroupId);
            String data = gson.toJson(hashmap1);
            String s1 = (new StringBuilder(serverUrl)).append("mgrModifierService/delete.action").toString();
            String s2 = httpClient.post(s1, data);
            if (JsonUtils.contains(s2, "name")) {
                List list = (List) gson.fromJson(s2, new ModifierGroupListToken3(this).getType());
                hashmap.put("serviceStatus", "1");
                hashmap.put("serviceData", list);
            } else {
                hashmap.put("serviceStatus", s2);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return hashmap;
    }

    /**
     * Uses a GET with no body; on success serviceData holds the groups listed in the reply.
     */
    public final Map<String, Object> fetchModifierGroups() {
        Map<String, Object> hashmap = new HashMap<>();
        try {
            Gson gson = new Gson();
            String uri = (new StringBuilder(serverUrl)).append("mgrModifierService/fetch.action").toString();
            String string = httpClient.get(uri);
            if (JsonUtils.contains(string, "name")) {
                List list = (List) gson.fromJson(string, new ModifierGroupListToken4(this).getType());
                hashmap.put("serviceStatus", "1");
                hashmap.put("serviceData", list);
            } else {
                hashmap.put("serviceStatus", string);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return hashmap;
    }

    /**
     * Wraps the map as {"sequenceMap":{...}}; for example {"a":1} gives {"sequenceMap":{"a":1}}.
     * The reply is never parsed, so a completed post always puts the raw text in serviceStatus and
     * never sets serviceData.
     */
    public final Map<String, Object> updateModifierSequence(Map<String, Integer> sequenceMap) {
        Map<String, Object> hashmap = new HashMap<>();

        try {
            Gson gson = new Gson();
            String data = (new StringBuilder("{\"sequenceMap\":")).append(gson.toJson(sequenceMap)).append("}").toString();
            String uri = (new StringBuilder(serverUrl)).append("mgrModifierService/updateSequence.action").toString();
            String string = httpClient.post(uri, data);
            hashmap.put("serviceStatus", string);
        } catch (IOException ex) {
            ex.printStackTrace();
            ACRA.getErrorReporter().handleException(ex);
        }
        return hashmap;
    }
}
