/*
 * Holds only a DaoFactory and the payment record DAO it supplies; it has no methods.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.PaymentRecordDao;

public final class MemberAccountService {
    private DaoFactory facade = new DaoFactory();
    private PaymentRecordDao accountDao = this.facade.getPaymentRecordDao();
}
