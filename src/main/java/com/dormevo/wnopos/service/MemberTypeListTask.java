/*
 * Stores every member type from queryAll under "serviceData", then status "1". listTypes runs it
 * directly on the calling thread.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberTypeListTask implements TransactionBody {
    final MemberTypeService service;
    final Map result;

    MemberTypeListTask(MemberTypeService service, Map map) {
        this.service = service;
        this.result = map;
    }

    @Override
    public final void run() {
        this.result.put("serviceData", this.service.typeDao.queryAll());
        this.result.put("serviceStatus", "1");
    }
}
