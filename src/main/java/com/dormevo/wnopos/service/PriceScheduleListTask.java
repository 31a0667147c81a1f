package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class PriceScheduleListTask implements TransactionBody {

    final PriceScheduleController controller;

    PriceScheduleListTask(PriceScheduleController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        // Only the enabled schedules: the take-order screen applies every schedule of this list.
        controller.priceSchedules = controller.priceScheduleDao.getEnabled();
    }
}
