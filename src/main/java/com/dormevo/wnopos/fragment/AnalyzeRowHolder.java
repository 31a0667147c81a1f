/*
 * Keeps one list row's title, subtitle and layout views together with the MemberGiftAdapter passed
 * in at construction.
 */
package com.dormevo.wnopos.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class AnalyzeRowHolder {
  final MemberGiftAdapter adapter;
  TextView titleText;
  TextView subtitleText;
  RelativeLayout rowLayout;

  AnalyzeRowHolder(MemberGiftAdapter adapterVar) {
    adapter = adapterVar;
  }
}
