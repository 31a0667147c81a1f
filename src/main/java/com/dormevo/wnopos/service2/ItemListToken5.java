/*
 * Subclassing TypeToken keeps List<Item> at runtime, so Gson can build Item elements; the given
 * DbReportSource is stored.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Item;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ItemListToken5
        extends TypeToken<List<Item>>
{
    final DbReportSource service;

    ItemListToken5(DbReportSource pDbReportSource)
    {
        super();
        service = pDbReportSource;
    }
}
