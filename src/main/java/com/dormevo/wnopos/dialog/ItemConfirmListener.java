package com.dormevo.wnopos.dialog;

/** call back when user confirms quick item in item dialog. */
public interface ItemConfirmListener {
  /**
   * call back when user confirms quick item.
   * @param value quantity
   * @param price price
   */
  void onConfirm(Object value,Object price);
}
