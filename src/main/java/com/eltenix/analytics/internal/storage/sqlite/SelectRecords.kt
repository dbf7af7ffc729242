/*
 * Wraps a list of EventParams; findValue returns the value of the first one whose name equals
 * parameterName, or null when none does.
 */
package com.eltenix.analytics.internal.storage.sqlite

import com.eltenix.analytics.internal.storage.EventParam

internal data class SelectRecords(val data: List<EventParam>) {

    fun findValue(parameterName: String): ColumnValues? = data.find { it.name == parameterName }?.value
}
