/*
 * Supplies List<ModifierGroup> to Gson when ModifierGroupService.updateModifierGroup parses a
 * successful reply; the creating service is kept in the service field.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ModifierGroupListToken2
        extends TypeToken<List<ModifierGroup>>
{
    final ModifierGroupService service;

    ModifierGroupListToken2(ModifierGroupService pModifierGroupService)
    {
        super();
        service = pModifierGroupService;
    }
}
