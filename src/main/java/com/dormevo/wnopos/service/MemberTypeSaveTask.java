/*
 * Updates an existing member type, then returns all types, read after the update, with status "1".
 * saveType runs it directly, outside runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberTypeSaveTask implements TransactionBody {
    final MemberTypeService service;
    final MemberType mt;
    final Map result;

    MemberTypeSaveTask(MemberTypeService service, MemberType memberType, Map map) {
        this.service = service;
        this.mt = memberType;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.typeDao.update(this.mt);
        // The query comes after the update so the returned list reflects the change.
        this.result.put("serviceData", this.service.typeDao.queryAll());
        this.result.put("serviceStatus", "1");
    }
}
