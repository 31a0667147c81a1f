package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class PriceScheduleListTask implements TransactionBody {

    final PriceScheduleController controller;

    PriceScheduleListTask(PriceScheduleController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        // Uses getAll, not the getEnabled that the other price schedule tasks use.
        controller.priceSchedules = controller.priceScheduleDao.getAll();
    }
}
