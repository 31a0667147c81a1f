/*
 * Subclassing TypeToken keeps List<ModifierGroup> at runtime, so getType() lets Gson build
 * ModifierGroup elements; the given DbReportSource is stored.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ModifierGroupListToken1
        extends TypeToken<List<ModifierGroup>>
{
    final DbReportSource service;

    ModifierGroupListToken1(DbReportSource pDbReportSource)
    {
        super();
        service = pDbReportSource;
    }
}
