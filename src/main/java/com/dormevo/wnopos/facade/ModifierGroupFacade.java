/*
 * Manages modifier groups for the menu: deleting them, saving them with their modifiers, listing
 * them and reordering them. Every method checks the server-enabled preference on each call. It
 * then forwards to either the Context-bound remote service or the local service of the same simple
 * name, returning that service's result map as is. Nothing is cached between calls apart from the
 * collaborators built in the constructor.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.service2.ModifierGroupService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModifierGroupFacade {
    private AppPreferences settings;
    private ModifierGroupService remoteModifierGroup;
    /**
     * Fully qualified because its simple name clashes with the imported remote service.
     */
    private com.dormevo.wnopos.service.ModifierGroupService localModifierGroup;
    private Context context;

    public ModifierGroupFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteModifierGroup = new ModifierGroupService(context);
        this.localModifierGroup = new com.dormevo.wnopos.service.ModifierGroupService();
    }

    public Map<String, Object> deleteModifierGroup(long id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteModifierGroup.deleteModifierGroup(id);
        } else {
            result = localModifierGroup.deleteModifierGroup(id);
        }
        return result;
    }

    /**
     * The group and its modifier list travel together, so both backends receive them in one call.
     * The remote side names this operation an update even when it serves as a save.
     */
    public Map<String, Object> saveModifierGroup(ModifierGroup modifierGroup, List<Modifier> modifiers) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteModifierGroup.updateModifierGroup(modifierGroup, modifiers);
        } else {
            result = localModifierGroup.saveModifierGroup(modifierGroup, modifiers);
        }
        return result;
    }

    public Map<String, Object> loadModifierGroups() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteModifierGroup.fetchModifierGroups();
        } else {
            result = localModifierGroup.listModifierGroups();
        }
        return result;
    }

    /**
     * The map pairs a string key for each group with an integer position. The same map goes
     * unchanged to whichever backend runs.
     */
    public Map<String, Object> updateSortOrder(Map<String, Integer> modiferGroupMap) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteModifierGroup.updateModifierSequence(modiferGroupMap);
        } else {
            result = localModifierGroup.sortModifierGroups(modiferGroupMap);
        }
        return result;
    }
}
