/*
 * Static helpers that read one column of a Cursor's current row by column name and convert it: to
 * boxed numbers and strings, to a boolean from a non-zero int, and to a Joda DateTime from an
 * epoch-millisecond long.
 */
package com.zenterex.android.phone.utils;

import android.database.Cursor;

import org.joda.time.DateTime;

public class CursorUtils {


    public static String getString(Cursor cursor, String columnName) {
        int idx = cursor.getColumnIndex(columnName);
        return cursor.getString(idx);
    }


    public static Integer getInteger(Cursor cursor, String columnName) {
        int idx = cursor.getColumnIndex(columnName);
        return cursor.getInt(idx);
    }


    public static Long getLong(Cursor cursor, String columnName) {
        int idx = cursor.getColumnIndex(columnName);
        return cursor.getLong(idx);
    }


    public static Float getFloat(Cursor cursor, String columnName) {
        int idx = cursor.getColumnIndex(columnName);
        return cursor.getFloat(idx);
    }


    public static Boolean getBoolean(Cursor cursor, String columnName) {
        int idx = cursor.getColumnIndex(columnName);
        // Any non-zero integer counts as true, so 1 and -1 both read as true and only 0 reads as
        // false.
        return cursor.getInt(idx) != 0;
    }


    public static DateTime getDate(Cursor cursor, String columnName) {
        int idx = cursor.getColumnIndex(columnName);
        // The stored long is taken as milliseconds since the epoch, in the default time zone; a
        // stored 0 gives the epoch instant itself.
        return new DateTime(cursor.getLong(idx));
    }

}
