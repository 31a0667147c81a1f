package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.TableGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * addOrUpdateTableGroup reads its reply through this as List<TableGroup>, kept past erasure.
 */
final class TableGroupListToken1
        extends TypeToken<List<TableGroup>>
{
    final TableGroupService service;

    TableGroupListToken1(TableGroupService pTableGroupService)
    {
        super();
        service = pTableGroupService;
    }
}
