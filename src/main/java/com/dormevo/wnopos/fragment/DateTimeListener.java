package com.dormevo.wnopos.fragment;

/**
 * DateTimeSetListener under the name its other implementers use.
 */
public interface DateTimeListener extends DateTimeSetListener {
}
