package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.DiscountDao;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides discount's service.
 *
 */
public final class DiscountService {

    /**
     * Each service builds its own DaoFactory. It must be declared before the DAO field below,
     * because field initializers run in textual order.
     */
    private DaoFactory database = new DaoFactory();

    /**
     * Package-private so the task classes in this package can call the DAO directly. It is read
     * from database, which is already set by then.
     */
    DiscountDao discountDao = database.getDiscountDao();

    /**
     * add discount.
     *
     * @param discount data
     * @return updated discount list
     */
    public Map<String, Object> addDiscount(final Discount discount) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // The task fills result while runInTransaction runs, so the map holds its keys only once
        // that call has returned.
        database.runInTransaction(new AddDiscountTask(this, discount, result));
        return result;
    }

    /**
     * update discount.
     *
     * @param discount data
     * @return updated discount list
     */
    public Map<String, Object> updateDiscount(final Discount discount) {
        final Map<String, Object> result = new HashMap<String, Object>();
        // Same pattern as addDiscount. The returned map carries the full discount list read after
        // the write.
        database.runInTransaction(new UpdateDiscountTask(this, discount, result));
        return result;
    }

    /**
     * delete by discount Id.
     * @param discountId The id of discount to be deleted
     * @return a map contains the updated discount list
     */
    public Map<String, Object> deleteDiscount(final int discountId) {
        final Map<String, Object> result = new HashMap<String, Object>();
        database.runInTransaction(new DeleteDiscountTask(this, discountId, result));
        return result;
    }

    /**
     * List discounts.
     *
     * @return a map contains the updated discount list
     */
    public Map<String, Object> listDiscounts() {
        final Map<String, Object> result = new HashMap<String, Object>();
        TransactionBody task = new ListDiscountsTask(this, result);
        // Runs the task directly, outside runInTransaction, because it only reads.
        task.execute();
        return result;
    }

}
