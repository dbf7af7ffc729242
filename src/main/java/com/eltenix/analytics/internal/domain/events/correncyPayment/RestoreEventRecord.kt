/*
 * Maps a per-project flag, which records whether the restore event was already sent, to and from
 * database parameters. toList gives the column values, updateData merges incoming parameters back
 * into the fields, and Columns lists the select columns including _id.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.EventParam
import com.eltenix.analytics.internal.storage.containsName
import com.eltenix.analytics.internal.storage.sqlite.BooleanColumnType
import com.eltenix.analytics.internal.storage.sqlite.ColumnValues
import com.eltenix.analytics.internal.storage.sqlite.LongColumnType
import com.eltenix.analytics.internal.storage.sqlite.SelectParameter

internal class RestoreEventRecord(
    override var idKey: Long,
    var projectId: Long,
    var alreadySendRestoreEvent: Boolean
) : DbModel() {

    /**
     * Leaves idKey out. Only the two data columns are written, in the same order as their Columns
     * entries.
     */
    override fun toList(): List<EventParam> {
        return listOf(
            EventParam("projectId", ColumnValues.LongValue(projectId)),
            EventParam("alreadySendRestoreEvent", ColumnValues.BooleanValue(alreadySendRestoreEvent))
        )
    }

    override fun updateData(list: List<EventParam>) {
        // Copy changed values onto the current params, then read them back into the fields
        val originalValues = toList()
        list.forEach { item ->
            val localItem = originalValues
                .firstOrNull { localItem -> localItem.name == item.name && localItem.value != item.value }
            localItem?.value = item.value
        }
        // Expects a LongValue for projectId and a BooleanValue for the flag; any other type makes
        // the cast throw.
        originalValues.containsName("projectId")?.let { param -> projectId = (param.value as ColumnValues.LongValue).value }
        originalValues.containsName("alreadySendRestoreEvent")?.let { param -> alreadySendRestoreEvent = (param.value as ColumnValues.BooleanValue).value }
    }

    override fun getModelColumnsTypes(): List<SelectParameter> {
        return Columns.getColumns()
    }

    companion object Columns {
        fun getColumns() = listOf(
            SelectParameter("_id", LongColumnType),
            SelectParameter("projectId", LongColumnType),
            SelectParameter("alreadySendRestoreEvent", BooleanColumnType),
        )
    }
}
