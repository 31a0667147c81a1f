package com.dormevo.wnopos.service2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson reads Map<String, String> through this subclass because erasure drops generic arguments.
 */
final class StringMapToken2
        extends TypeToken<Map<String, String>>
{
    final DbReportSource service;

    StringMapToken2(DbReportSource pDbReportSource)
    {
        super();
        service = pDbReportSource;
    }
}
