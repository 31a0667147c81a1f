/*
 * Caches a row's CheckBox and layout so recycled rows skip lookups.
 */
package com.dormevo.wnopos.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;

final class CheckBoxHolder {
	CheckBox checkBox;
	LinearLayout layout;
}
