/*
 * Loads modifier groups by passing all nine constructor values unchanged to loadModifierGroups,
 * and stores the result in service.modifierGroups, replacing whatever was there.
 */
package com.dormevo.wnopos.service;

final class DetailComputeTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final String keyword;
    final int categoryId;
    final int type;
    final int tag;
    final boolean flag;
    final double priceLimit1;
    final double priceLimit2;
    final double threshold;
    final int mode;

    DetailComputeTask(OrderService service, String s, int i, int j, int k,
                      boolean flag1, double d, double d1, double d2, int l) {
        this.service = service;
        keyword = s;
        categoryId = i;
        type = j;
        tag = k;
        flag = flag1;
        priceLimit1 = d;
        priceLimit2 = d1;
        threshold = d2;
        mode = l;
    }

    @Override
    public final void execute() {
        // Nothing goes into a result map; a caller reads service.modifierGroups after execute
        // returns, so two runs in a row leave only the second result.
        service.modifierGroups = service.modifierGroupDao.loadModifierGroups(keyword, categoryId, type,
                tag, flag, priceLimit1, priceLimit2, threshold, mode);
    }
}
