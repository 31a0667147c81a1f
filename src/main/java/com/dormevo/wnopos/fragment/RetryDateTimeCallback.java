/*
 * On OK of the start-after-end dialog, reopens the end picker as type 2 on the to field, prefilled
 * with the end just stored.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.OkListener;

final class RetryDateTimeCallback implements OkListener {
  
  final DateTimeSelectListener oclric;

  RetryDateTimeCallback(DateTimeSelectListener oclric) {
    this.oclric = oclric;
  }

  @Override
  public void onOk() {
    oclric.fragment.showDateTimePicker (oclric.fragment.toDateTimeEdit, oclric.fragment.endDateTime + " " + oclric.fragment.defaultTimeOut, 2);
  }
}
