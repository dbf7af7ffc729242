/*
 * Copies event parameters into a ContentValues row, using each parameter's name as the column key
 * and choosing the put overload from the value's ColumnValues subtype. Parameters are written in
 * list order, so a repeated name keeps the last value. A value that matches none of the listed
 * subtypes is skipped silently. The ContentValues passed in is filled and then returned, so
 * callers can chain the call.
 */
package com.eltenix.analytics.internal.storage.sqlite;

import android.content.ContentValues;

import com.eltenix.analytics.internal.storage.EventParam;

import java.util.List;

public final class EventParamsMapper {

    public static final ContentValues putEventParams(ContentValues contentValues, List<EventParam> eventParams) {
        // An empty list leaves contentValues unchanged and returns it as given.
        for (EventParam eventParam : eventParams) {
            ColumnValues value = eventParam.getValue();
            if (value instanceof ColumnValues.IntValue) {
                // Primitive fields are boxed so that ContentValues stores them as Integer, Long,
                // Double or Boolean.
                contentValues.put(eventParam.getName(), Integer.valueOf(((ColumnValues.IntValue) eventParam.getValue()).value));
            } else if (value instanceof ColumnValues.LongValue) {
                contentValues.put(eventParam.getName(), Long.valueOf(((ColumnValues.LongValue) eventParam.getValue()).value));
            } else if (value instanceof ColumnValues.DoubleValue) {
                contentValues.put(eventParam.getName(), Double.valueOf(((ColumnValues.DoubleValue) eventParam.getValue()).value));
            } else if (value instanceof ColumnValues.BooleanValue) {
                contentValues.put(eventParam.getName(), Boolean.valueOf(((ColumnValues.BooleanValue) eventParam.getValue()).value));
            } else if (value instanceof ColumnValues.StringValue) {
                contentValues.put(eventParam.getName(), ((ColumnValues.StringValue) eventParam.getValue()).value);
            } else if (value instanceof ColumnValues.BytesValue) {
                contentValues.put(eventParam.getName(), ((ColumnValues.BytesValue) eventParam.getValue()).value);
            } else if (value instanceof ColumnValues.NullableLongValue) {
                contentValues.put(eventParam.getName(), ((ColumnValues.NullableLongValue) eventParam.getValue()).value);
            } else if (value instanceof ColumnValues.BlobValue) {
                contentValues.put(eventParam.getName(), ((ColumnValues.BlobValue) eventParam.getValue()).value);
            } else if (value instanceof ColumnValues.NullValue) {
                contentValues.put(eventParam.getName(), ((ColumnValues.NullValue) eventParam.getValue()).value);
            }
        }
        return contentValues;
    }
}
