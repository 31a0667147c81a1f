package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.TableGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * deleteTableGroup uses this to read the remaining groups as List<TableGroup> elements.
 */
final class TableGroupListToken2
        extends TypeToken<List<TableGroup>>
{
    final TableGroupService service;

    TableGroupListToken2(TableGroupService pTableGroupService)
    {
        super();
        service = pTableGroupService;
    }
}
