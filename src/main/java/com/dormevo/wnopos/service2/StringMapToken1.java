package com.dormevo.wnopos.service2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Keeps Map<String, String> past erasure so Gson's getType() sees both type arguments.
 */
final class StringMapToken1
        extends TypeToken<Map<String, String>>
{
    final DbReportSource service;

    StringMapToken1(DbReportSource pDbReportSource)
    {
        super();
        service = pDbReportSource;
    }
}
