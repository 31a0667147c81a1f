/*
 * Looks up one member type by id and stores whatever findById returns as "serviceData", then
 * status "1". Unlike UserFindTask, no separate status marks a missing record.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class MemberTypeGetTask implements TransactionBody {
    final MemberTypeService service;
    final Map result;
    final int id;

    MemberTypeGetTask(MemberTypeService service, Map map, int i) {
        this.service = service;
        this.result = map;
        this.id = i;
    }

    @Override
    public final void run() {
        this.result.put("serviceData", this.service.typeDao.findById(this.id));
        this.result.put("serviceStatus", "1");
    }
}
