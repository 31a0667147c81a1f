/*
 * Stand-in for SublimeListenerAdapter of Vikram Kakkar's SublimePicker library
 * (com.appeaser.sublimepickerlibrary, served only on the retired JCenter): what the picker tells
 * when the user cancels or sets a date and time.
 */
package com.appeaser.sublimepickerlibrary.helpers;

public abstract class SublimeListenerAdapter {

    /**
     * The user cancelled the picker.
     */
    public abstract void onCancelled();

    /**
     * The user set a date and time. month is zero-based, hour is 0-23.
     */
    public abstract void onDateTimeSet(int year, int month, int day, int hour, int minute);
}
