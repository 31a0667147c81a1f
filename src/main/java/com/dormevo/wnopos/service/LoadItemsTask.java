/*
 * Queries the items for one category using the price and display options it was built with, and
 * stores the list in the owner's items field.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class LoadItemsTask implements TransactionBody {

    final LocalCategoryDao localCategoryDao;
    final long id;
    final boolean flag;
    final double zeroPrice;
    final double emptyPrice;
    final double limitMenuPrice;
    final int mode;

    LoadItemsTask(LocalCategoryDao localCategoryDao, long id, boolean flag, double zeroPrice, double emptyPrice, double limitMenuPrice, int mode) {
        this.localCategoryDao = localCategoryDao;
        this.id = id;
        this.flag = flag;
        this.zeroPrice = zeroPrice;
        this.emptyPrice = emptyPrice;
        this.limitMenuPrice = limitMenuPrice;
        this.mode = mode;
    }

    @Override
    public final void execute() {
        // Arguments pass through unchanged in constructor order; LocalCategoryDao.loadItems
        // supplies isBarOpen as flag and itemShowOutOfStock as mode.
        localCategoryDao.items = localCategoryDao.deviceDao.queryItems(id, flag, zeroPrice, emptyPrice, limitMenuPrice, mode);
    }
}
