/*
 * Deletes the member type with the given id and returns the list from queryAll, read after the
 * delete, with status "1". removeType runs it directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberTypeRemoveTask implements TransactionBody {
    final MemberTypeService service;
    final int id;
    final Map result;

    MemberTypeRemoveTask(MemberTypeService service, int i, Map map) {
        this.service = service;
        this.id = i;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.typeDao.deleteById(this.id);
        this.result.put("serviceData", this.service.typeDao.queryAll());
        this.result.put("serviceStatus", "1");
    }
}
