/*
 * Callback that receives a picked date and time as separate integer fields.
 */
package com.dormevo.wnopos.fragment;

public interface DateTimeSetListener {

	abstract void onDateTimeSet(int year, int month, int day, int hour, int minute);
}
