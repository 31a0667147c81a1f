/*
 * Inserts the given member type through typeDao.insert and returns all types, read after the
 * insert, with status "1". addType in MemberTypeService is what runs it.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberTypeDeleteTask implements TransactionBody {
    final MemberTypeService service;
    final MemberType mt;
    final Map result;

    MemberTypeDeleteTask(MemberTypeService service, MemberType memberType, Map map) {
        this.service = service;
        this.mt = memberType;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.typeDao.insert(this.mt);
        this.result.put("serviceData", this.service.typeDao.queryAll());
        this.result.put("serviceStatus", "1");
    }
}
