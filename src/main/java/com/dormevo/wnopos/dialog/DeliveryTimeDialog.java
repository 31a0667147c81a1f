/*
 * Shows two number pickers for choosing a delivery hour and minute. They start from the given time
 * string, or from the current time. The chosen value goes to the confirm listener as zero-padded
 * hour:minute text.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

import org.acra.ACRA;

public final class DeliveryTimeDialog extends BaseDialog implements View.OnClickListener,
        NumberPicker.Formatter, NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {
    private int hour;
    private int minute;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private Button confirmButton;
    private Button cancelButton;

    public DeliveryTimeDialog(Context context, String time) {
        super(context, R.layout.dialog_time_select);
        setTitle(R.string.deliveryTime);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        hourPicker = (NumberPicker) findViewById(R.id.hourpicker);
        minutePicker = (NumberPicker) findViewById(R.id.minuteicker);
        // Blocking descendant focus keeps the pickers' inner text fields from taking keyboard
        // input, so values change by scrolling or tapping.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar cal = Calendar.getInstance();
        // With a null or empty time, or a string parseTime rejects, cal stays at the current
        // moment. A parse failure is reported through ACRA.
        if (time != null && !"".equals(time)) {
            try {
                cal = DateUtil.parseTime(time);
            } catch (ParseException ex) {
                ACRA.getErrorReporter().handleException(ex);
                ex.printStackTrace();
            }
        }
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        // Hours before the given time cannot be picked
        hourPicker.setFormatter(this);
        hourPicker.setOnValueChangedListener(this);
        hourPicker.setOnScrollListener(this);
        hourPicker.setMaxValue(23);
        // With a start hour of 14, for example, the picker spans 14 to 23. Minutes are not
        // limited, so 14:05 can be picked even when the start was 14:30.
        hourPicker.setMinValue(hour);
        hourPicker.setValue(hour);

        minutePicker.setFormatter(this);
        minutePicker.setOnValueChangedListener(this);
        minutePicker.setOnScrollListener(this);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setValue(minute);

    }

    /**
     * Zero-pads one-digit values, both for the pickers' labels and for the result string. So 7
     * becomes "07" while 12 stays "12".
     */
    @Override
    public final String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            return "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public final void onScrollStateChange(NumberPicker view, int scrollState) {
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    @Override
    public final void onClick(View view) {
        // Confirm passes the value on but does not dismiss the dialog here, and does nothing when
        // no confirm listener is set. Every other view routed to this handler dismisses it.
        if (view == confirmButton) {
            if (confirmListener != null) {
                hourPicker.clearFocus();
                minutePicker.clearFocus();
                String textString = format(hourPicker.getValue()) + ":" + format(minutePicker.getValue());
                confirmListener.onResult(textString);
            }
        } else {
            dismiss();
        }
    }
}
