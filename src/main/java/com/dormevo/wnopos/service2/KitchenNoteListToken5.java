/*
 * Subclassing TypeToken keeps List<KitchenNote> at runtime, so getType() lets Gson build
 * KitchenNote elements; the given DbReportSource is stored.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.KitchenNote;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class KitchenNoteListToken5
        extends TypeToken<List<KitchenNote>>
{
    final DbReportSource service;

    KitchenNoteListToken5(DbReportSource pDbReportSource)
    {
        super();
        service = pDbReportSource;
    }
}
