/*
 * Caches the label view of one spinner row for reuse.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class SpinnerItemHolder {
	TextView labelView;
}
