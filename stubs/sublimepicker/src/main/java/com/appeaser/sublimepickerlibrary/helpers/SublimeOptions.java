/*
 * Stand-in for SublimeOptions of Vikram Kakkar's SublimePicker library
 * (com.appeaser.sublimepickerlibrary, served only on the retired JCenter): which pickers to show,
 * which first, and the date and time they start at. Parcelable, so it can travel in the dialog's
 * arguments.
 */
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {

    /** The pickers a SublimePicker can show. */
    public enum Picker {
        DATE_PICKER, TIME_PICKER
    }

    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;

    int displayOptions = ACTIVATE_DATE_PICKER | ACTIVATE_TIME_PICKER;
    Picker pickerToShow = Picker.DATE_PICKER;
    int year;
    int month;
    int day;
    int hour;
    int minute;
    boolean is24HourView;

    public SublimeOptions() {
    }

    /**
     * @param month zero-based, as Calendar.MONTH
     */
    public SublimeOptions setDateParams(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        return this;
    }

    public SublimeOptions setTimeParams(int hour, int minute, boolean is24HourView) {
        this.hour = hour;
        this.minute = minute;
        this.is24HourView = is24HourView;
        return this;
    }

    /**
     * @param displayOptions ACTIVATE_DATE_PICKER and/or ACTIVATE_TIME_PICKER
     */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        this.pickerToShow = picker;
        return this;
    }

    /**
     * @param picker ACTIVATE_DATE_PICKER or ACTIVATE_TIME_PICKER
     */
    public boolean isActive(int picker) {
        return (displayOptions & picker) == picker;
    }

    public Picker getPickerToShow() {
        return pickerToShow;
    }

    /**
     * @return year, zero-based month, day
     */
    public int[] getDateParams() {
        return new int[] { year, month, day };
    }

    /**
     * @return hour (0-23), minute
     */
    public int[] getTimeParams() {
        return new int[] { hour, minute };
    }

    public boolean is24HourView() {
        return is24HourView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(displayOptions);
        out.writeString(pickerToShow.name());
        out.writeInt(year);
        out.writeInt(month);
        out.writeInt(day);
        out.writeInt(hour);
        out.writeInt(minute);
        out.writeByte((byte) (is24HourView ? 1 : 0));
    }

    public static final Parcelable.Creator<SublimeOptions> CREATOR = new Parcelable.Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            SublimeOptions options = new SublimeOptions();
            options.displayOptions = in.readInt();
            options.pickerToShow = Picker.valueOf(in.readString());
            options.year = in.readInt();
            options.month = in.readInt();
            options.day = in.readInt();
            options.hour = in.readInt();
            options.minute = in.readInt();
            options.is24HourView = in.readByte() != 0;
            return options;
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
