/*
 * Holds five text views for a row with five text fields.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class TextViewHolder {
	TextView firstText;
	TextView secondText;
	TextView thirdText;
	TextView fourthText;
	TextView fifthText;
}
