/*
 * Exposes member-type list, lookup by id, remove, save and add. Each builds a fresh result map
 * that its task fills from this service's typeDao. All five run their tasks directly on the
 * calling thread; none uses runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.MemberTypeDao;

import java.util.HashMap;
import java.util.Map;

public final class MemberTypeService {
    private DaoFactory facade = new DaoFactory();
    /**
     * This is set from facade during construction; the declaration order keeps facade non-null
     * here.
     */
    MemberTypeDao typeDao = this.facade.getMemberTypeDao();

    public final Map<String, Object> listTypes() {
        Map<String, Object> result = new HashMap();
        new MemberTypeListTask(this, result).run();
        return result;
    }

    public final Map<String, Object> getType(int id) {
        Map<String, Object> result = new HashMap();
        new MemberTypeGetTask(this, result, id).run();
        return result;
    }

    public final Map<String, Object> removeType(int id) {
        Map<String, Object> result = new HashMap();
        new MemberTypeRemoveTask(this, id, result).run();
        return result;
    }

    public final Map<String, Object> saveType(MemberType type) {
        Map<String, Object> result = new HashMap();
        new MemberTypeSaveTask(this, type, result).run();
        return result;
    }

    public final Map<String, Object> addType(MemberType type) {
        Map<String, Object> result = new HashMap();
        // MemberTypeDeleteTask is the task that calls typeDao.insert, so adding a type goes
        // through it.
        new MemberTypeDeleteTask(this, type, result).run();
        return result;
    }
}
