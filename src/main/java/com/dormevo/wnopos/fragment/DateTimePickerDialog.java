/*
 * Shows a SublimePicker in a dialog and builds the option sets it is opened with. Each static
 * factory turns a Calendar, or the current time when it is null, into a Pair. The Pair's first
 * value is always true and its second is a SublimeOptions naming which pickers are active and
 * which one shows first. A caller stores such options in the arguments under "SUBLIME_OPTIONS",
 * and onCreateView reads them back and starts the picker with PickerCallback. That callback
 * forwards a chosen date and time to the listener from setListener and dismisses the dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormevo.wnopos.R;
import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateTimePickerDialog extends DialogFragment {

	private SublimePicker picker;
    /**
     * Receives the chosen date and time; it may stay null, and PickerCallback then only dismisses
     * the dialog.
     */
    DateTimeSetListener listener;
    /**
     * Built once per dialog instance and holds a back-reference, so the callback can read listener
     * and dismiss this dialog.
     */
    private SublimeListenerAdapter callback = new PickerCallback(this);

    /**
     * Medium date and short time formatters for the device's default locale, fixed when the dialog
     * object is created.
     */
    DateFormat dateFormat = DateFormat.
            getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    DateFormat timeFormat = DateFormat.
            getTimeInstance(DateFormat.SHORT, Locale.getDefault());


    /**
     * Date-and-time variant: both pickers are active, the date picker shows first, and the time
     * uses the 24-hour flag. Example: a Calendar at 5 March 14:07 sets the month as index 2,
     * because Calendar.MONTH counts from 0, and sets the time as 14 and 7.
     */
    public static Pair<Boolean, SublimeOptions> createDateTimeOptions(Calendar currentCalendar) {
        boolean displayOptions;
        SublimeOptions options;

        displayOptions = true;

        if(currentCalendar == null){
            //To use the current date/time as the default dateTime of our Date/TimePicker
            currentCalendar = Calendar.getInstance();
        }

        //pickers to activate
        int whichOptions = 0;
        // The bit flags are OR-ed so both pickers are enabled in one value.
        whichOptions = whichOptions | SublimeOptions.ACTIVATE_DATE_PICKER;
        whichOptions = whichOptions | SublimeOptions.ACTIVATE_TIME_PICKER;

        //show the date picker first
        SublimeOptions.Picker pickerToShow = SublimeOptions.Picker.DATE_PICKER;

        options = new SublimeOptions();

        options.setDateParams(
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH)
        );

        options.setTimeParams(
                currentCalendar.get(Calendar.HOUR_OF_DAY),
                currentCalendar.get(Calendar.MINUTE),
                true
        );

        options.setDisplayOptions(whichOptions);
        options.setPickerToShow(pickerToShow);

        return new Pair<Boolean, SublimeOptions>(displayOptions, options);
    }
    /**
     * Date-only variant: only the date picker is active, but the time params are still filled from
     * the calendar, with the 24-hour flag false.
     */
    public static Pair<Boolean, SublimeOptions> createDateOptions(Calendar currentCalendar) {
        boolean displayOptions;
        SublimeOptions options;

        displayOptions = true;

        if(currentCalendar == null){
            //To use the current date/time as the default dateTime of our Date/TimePicker
            currentCalendar = Calendar.getInstance();
        }

        //pickers to activate
        int whichOptions = 0;
        whichOptions = whichOptions | SublimeOptions.ACTIVATE_DATE_PICKER;

        //show the date picker first
        SublimeOptions.Picker pickerToShow = SublimeOptions.Picker.DATE_PICKER;


        options = new SublimeOptions();
        options.setDateParams(
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH)
        );

        options.setTimeParams(
                currentCalendar.get(Calendar.HOUR_OF_DAY),
                currentCalendar.get(Calendar.MINUTE),
                false
        );
        options.setDisplayOptions(whichOptions);
        options.setPickerToShow(pickerToShow);
        return new Pair<Boolean, SublimeOptions>(displayOptions, options);
    }
    /**
     * Time-only variant: only the time picker is active and shown first, and the date params are
     * still set from the calendar.
     */
    public static Pair<Boolean, SublimeOptions> createTimeOptions(Calendar currentCalendar) {
        boolean displayOptions;
        SublimeOptions options;

        displayOptions = true;

        if(currentCalendar == null){
            //To use the current date/time as the default dateTime of our Date/TimePicker
            currentCalendar = Calendar.getInstance();
        }

        //pickers to activate
        int whichOptions = 0;
        whichOptions = whichOptions | SublimeOptions.ACTIVATE_TIME_PICKER;

        //show the time picker first
        SublimeOptions.Picker pickerToShow = SublimeOptions.Picker.TIME_PICKER;
        options = new SublimeOptions();
        options.setDateParams(
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH)
        );

        options.setTimeParams(
                currentCalendar.get(Calendar.HOUR_OF_DAY),
                currentCalendar.get(Calendar.MINUTE),
                true
        );

        options.setDisplayOptions(whichOptions);
        options.setPickerToShow(pickerToShow);

        return new Pair<Boolean, SublimeOptions>(displayOptions, options);
    }

    /**
     * Replaces any earlier listener. PickerCallback reads this field each time a result arrives,
     * so the listener can be set after the dialog is built.
     */
    public final void setListener(DateTimeSetListener dialogDateSetListener) {
        this.listener = dialogDateSetListener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflating the "sublime_picker layout"
        picker = (SublimePicker) getActivity().getLayoutInflater().
                inflate(R.layout.sublime_picker, container);

        Bundle args = getArguments();
        SublimeOptions options = null;

        if (args != null) {
            // If there are no arguments, or the key is absent, the picker is initialised with null
            // options.
            options = args.getParcelable("SUBLIME_OPTIONS");
        }
        picker.initializePicker(options, callback);

        return picker;
    }

}
