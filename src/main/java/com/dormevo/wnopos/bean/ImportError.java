/*
 * Validates selected columns of one imported row against a regular expression chosen by a type
 * code. When any column fails, it builds an error carrying the row number and a localized message
 * that names the failing columns. Callers pass parallel arrays: args holds the row's values and
 * errorMsg the display names, both indexed by the entries of columnIndex. A null return means
 * every checked column matched.
 */
package com.dormevo.wnopos.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dormevo.wnopos.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImportError {

    /**
     * Type codes that select a pattern and message in checkColumn; TYPE_COLUMN_LENGTH and unknown
     * codes leave both empty.
     */
    public static final int TYPE_COLUMN_LENGTH = 1;
    public static final int TYPE_DOUBLE = 10;
    public static final int TYPE_INT = 11;
    public static final int TYPE_SMALL_INT = 12;
    public static final int TYPE_BOOLEAN = 13;
    public static final int TYPE_ZERO_ONE = 14;
    public static final int TYPE_COLOR = 15;
    public static final int TYPE_EMAIL = 16;
    public static String PATTERN_DOUBLE = "^(-?\\d+)(\\.\\d+)?$";
    /**
     * A '#' followed by exactly eight hex digits, for example #FF00AA33.
     */
    public static String PATTERN_COLOR = "^#([A-Fa-f0-9]{5}[A-Fa-f0-9]{3})$";
    /**
     * Positive whole numbers without a leading zero, so 0 and 007 fail; PATTERN_SMALL_INT also
     * accepts 0 and an empty string.
     */
    public static String PATTERN_INT = "^[1-9]\\d*$";
    public static String PATTERN_SMALL_INT = "^[0-9]*$";
    public static String PATTERN_ZERO_ONE = "^[0-1]$";
    public static String PATTERN_BOOLEAN = "^([Tt][Rr][Uu][Ee]|[Ff][Aa][Ll][Ss][Ee])$";
    public static String PATTERN_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    public int row;
    public String reason;

    public ImportError(int row, String reason){
        this.row=row;
        this.reason = reason;
    }

    public static ImportError checkColumn(Context context, int row, Integer[] columnIndex, String[] errorMsg, String[] args,
                                   int checkType) {
        String regex = "";
        String msg = "";
        switch (checkType) {
            case TYPE_DOUBLE:
                regex = PATTERN_DOUBLE;
                msg = context.getString(R.string.msgErrorImportColumnDouble);
                break;
            case TYPE_INT:
                regex = PATTERN_INT;
                msg = context.getString(R.string.msgErrorImportColumnInt);
                break;
            case TYPE_SMALL_INT:
                regex = PATTERN_SMALL_INT;
                msg = context.getString(R.string.msgErrorImportColumnInt);
                break;
            case TYPE_BOOLEAN:
                regex = PATTERN_BOOLEAN;
                msg = context.getString(R.string.msgErrorImportColumnBoolean);
                break;
            case TYPE_ZERO_ONE:
                regex = PATTERN_ZERO_ONE;
                msg = context.getString(R.string.msgErrorImportColumnZeroOne);
                break;
            case TYPE_COLOR:
                regex = PATTERN_COLOR;
                msg = context.getString(R.string.msgErrorImportColumnColor);
                break;
            case TYPE_EMAIL:
                regex = PATTERN_EMAIL;
                msg = context.getString(R.string.msgErrorImportEmail);
                break;
            case TYPE_COLUMN_LENGTH:
                break;
            default:
                break;
        }

        // Compiled once per call and reused for every checked column.
        Pattern pattern = Pattern.compile(regex);
        String wrongColumn = "";
        for (Integer i : columnIndex) {
            // Each index must be valid for both args and errorMsg, and a null value makes matcher
            // throw NullPointerException.
            String value = args[i];
            Matcher matcher = pattern.matcher(value);
            if (!matcher.matches()) {
                wrongColumn += ", " + errorMsg[i];
            }
        }
        if (!TextUtils.isEmpty(wrongColumn)){
            // Every append starts with ", ", so dropping two characters turns ", Price, Cost" into
            // "Price, Cost".
            if(wrongColumn.charAt(0) == ','){
                wrongColumn = wrongColumn.substring(2);
            }
            // msg receives the row number first and the column list second.
            return new ImportError(row, String.format(msg, row, wrongColumn));
        }else{
            return null;
        }
    }
}
