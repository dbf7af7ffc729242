/*
 * Converts between database rows and EventParam lists for the SQLite storage code. readParameters
 * reads the cursor's current row into one EventParam per requested column, choosing the Cursor
 * getter from each column's ColumnType. appendCondition and appendClause grow a caller-owned WHERE
 * builder and a whereArgs list together, so both should start empty for each query and be used as
 * a pair afterwards. Each appendCondition call adds one condition and one argument. Text values
 * get LIKE until some LIKE is present; the others use the given SqlOperator's name.
 */
package com.eltenix.analytics.internal.storage.sqlite

import android.database.Cursor

import com.eltenix.analytics.internal.storage.EventParam

import java.util.Objects

internal class SelectParameters {

    companion object ParameterCodec {
        /**
         * Reads only the row the cursor currently points at, so the caller positions it first. The
         * result keeps the order of parameters, one entry each, and an empty parameter list gives
         * an empty result.
         */
        fun readParameters(cursor: Cursor, parameters: List<SelectParameter>): List<EventParam> {
            val extractedParams = ArrayList<EventParam>()
            for (parameter in parameters) {
                when (parameter.columnType) {
                    is IntColumn -> {
                        val column = parameter.columnName
                        val data =
                            cursor.getInt(cursor.getColumnIndex(column))
                        extractedParams.add(EventParam(column, ColumnValues.IntValue(data)))
                    }
                    is LongColumnType -> {
                        val column = parameter.columnName
                        val data =
                            cursor.getLong(cursor.getColumnIndex(column))
                        extractedParams.add(EventParam(column, ColumnValues.LongValue(data)))
                    }
                    is BooleanColumnType -> {
                        val column = parameter.columnName
                        val data =
                            cursor.getInt(cursor.getColumnIndex(column))
                        // Only a stored 1 becomes true; 0, 2 or -1 all read as false.
                        extractedParams.add(EventParam(column, ColumnValues.BooleanValue(data == 1)))
                    }
                    is StringColumnType -> {
                        val column = parameter.columnName
                        val data =
                            cursor.getString(cursor.getColumnIndex(column))
                        // requireNonNull throws NullPointerException when the column holds SQL
                        // NULL, so this type suits columns that always hold text;
                        // NullableStringColumn covers the null case.
                        extractedParams.add(
                            EventParam(column, ColumnValues.StringValue(Objects.requireNonNull(data))))
                    }
                    is NullableLongColumn -> {
                        val column = parameter.columnName
                        val index = cursor.getColumnIndex(column)
                        // Checking isNull first keeps SQL NULL as null instead of reading it as a
                        // number.
                        val data = if(cursor.isNull(index)) null else cursor.getLong(index)
                        extractedParams.add(EventParam(column, ColumnValues.NullableLongValue(data)))
                    }
                    is NullableStringColumn -> {
                        val column = parameter.columnName
                        val index = cursor.getColumnIndex(column)
                        val data = if (cursor.isNull(index)) null else cursor.getString(index)
                        // Nullable text is wrapped in NullValue, which appendCondition matches
                        // with LIKE just as it does StringValue.
                        extractedParams.add(EventParam(column, ColumnValues.NullValue(data)))
                    }
                }
            }
            return extractedParams
        }

        @Suppress("LocalVariableName")
        fun appendCondition(
            param: EventParam,
            WHERE: StringBuilder,
            whereArgs: MutableList<String?>,
            operator: SqlOperator
        ) {
            // Int, Long, Double and nullable Long values go through appendClause, while Boolean
            // and text values build their condition here.
            when (param.value){
                is ColumnValues.IntValue ->
                    appendClause(
                        param = param,
                        WHERE = WHERE,
                        whereArgs = whereArgs,
                        operator = operator
                    )
                is ColumnValues.LongValue ->
                    appendClause(
                        param = param,
                        WHERE = WHERE,
                        whereArgs = whereArgs,
                        operator = operator
                    )
                is ColumnValues.DoubleValue ->
                    appendClause(
                        param = param,
                        WHERE = WHERE,
                        whereArgs = whereArgs,
                        operator = operator
                    )
                is ColumnValues.BooleanValue -> {
                    if (WHERE.isNotEmpty()) {
                        WHERE.append(" and ")
                    }
                    WHERE.append(param.name + operator.name)
                    // The argument is "1" or "0", the same encoding readParameters turns back into
                    // a Boolean.
                    whereArgs.add(if (param.value.value) "1" else "0")
                }
                is ColumnValues.NullValue -> {
                    if (WHERE.isNotEmpty()) {
                        WHERE.append(" and ")
                    }

                    // The check scans all text already in WHERE, including the " and " just added,
                    // so once any LIKE is present, later text conditions use operator.name.
                    // Example: an empty WHERE given code and then uuid becomes "code LIKE ? and
                    // uuid" followed by operator.name. In SQLite, LIKE without % or _ in the
                    // argument matches the whole value and ignores ASCII letter case.
                    if (!WHERE.contains("LIKE")) {
                        WHERE.append(param.name.toString() + " LIKE ?")
                    } else {
                        WHERE.append(param.name + operator.name)
                    }
                    // A null text value is added as a null argument.
                    whereArgs.add(param.value.value)
                }
                is ColumnValues.StringValue -> {
                    if (WHERE.isNotEmpty()) {
                        WHERE.append(" and ")
                    }

                    if (!WHERE.contains("LIKE")) {
                        WHERE.append(param.name.toString() + " LIKE ?")
                    } else {
                        WHERE.append(param.name + operator.name)
                    }
                    whereArgs.add(param.value.value)
                }
                is ColumnValues.NullableLongValue ->
                    appendClause(
                        param = param,
                        WHERE = WHERE,
                        whereArgs = whereArgs,
                        operator = operator
                    )
            }

        }

        @Suppress("LocalVariableName")
        fun appendClause(
            param: EventParam,
            WHERE: StringBuilder,
            whereArgs: MutableList<String?>,
            operator: SqlOperator
        ) {
            // Conditions are joined with " and "; the first one on an empty builder gets no
            // prefix, and operator.name is attached to the column name with no space added.
            if (WHERE.isNotEmpty()) {
                WHERE.append(" and ")
            }
            WHERE.append(param.name + operator.name)
            // Only Int, Long, nullable Long and Double values add an argument, passed as their
            // toString, e.g. 3L as "3".
            when (param.value){
                is ColumnValues.IntValue -> whereArgs.add(param.value.value.toString())
                is ColumnValues.LongValue -> whereArgs.add(param.value.value.toString())
                is ColumnValues.NullableLongValue -> whereArgs.add(param.value.value?.toString())
                is ColumnValues.DoubleValue -> whereArgs.add(param.value.value.toString())
                else -> {}
            }
        }
    }
}
