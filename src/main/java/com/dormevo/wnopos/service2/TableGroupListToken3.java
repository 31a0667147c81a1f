package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.TableGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * fetchTableGroups reads the reply through this as List<TableGroup>, not a raw List.
 */
final class TableGroupListToken3
        extends TypeToken<List<TableGroup>>
{
    final TableGroupService service;

    TableGroupListToken3(TableGroupService pTableGroupService)
    {
        super();
        service = pTableGroupService;
    }
}
