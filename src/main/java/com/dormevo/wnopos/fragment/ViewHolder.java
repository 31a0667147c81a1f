/*
 * Caches a price schedule row's text view and background layout so recycled rows skip
 * findViewById.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CheckedTextView;
import android.widget.LinearLayout;

final class ViewHolder {
    CheckedTextView checkedTextView;
    LinearLayout layout;
}
