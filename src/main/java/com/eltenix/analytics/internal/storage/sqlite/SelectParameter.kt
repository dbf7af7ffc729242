/*
 * Pairs a column name with the ColumnType that decides how readParameters reads it.
 */
package com.eltenix.analytics.internal.storage.sqlite

internal data class SelectParameter(val columnName: String, val columnType: ColumnType)
