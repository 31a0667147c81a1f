/*
 * Supplies List<ModifierGroup> to Gson when ModifierGroupService.fetchModifierGroups parses a
 * successful reply; the creating service is kept in the service field.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ModifierGroupListToken4
        extends TypeToken<List<ModifierGroup>>
{
    final ModifierGroupService service;

    ModifierGroupListToken4(ModifierGroupService pModifierGroupService)
    {
        super();
        service = pModifierGroupService;
    }
}
