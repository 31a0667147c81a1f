/*
 * Orders POSPrinterSetting entries by comparing their printer names with compareTo.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.POSPrinterSetting;

import java.util.Comparator;

final class PrinterNameComparator
  implements Comparator
{
  final MgrTableGroupActivity activity;
  
  PrinterNameComparator(MgrTableGroupActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final int compare(Object object1, Object object2) {
    // This is a raw Comparator, so an argument of any other type throws ClassCastException here.
    POSPrinterSetting setting1 = (POSPrinterSetting)object1;
    POSPrinterSetting setting2 = (POSPrinterSetting)object2;
    return setting1.getPrinterName().compareTo(setting2.getPrinterName());
  }
}
