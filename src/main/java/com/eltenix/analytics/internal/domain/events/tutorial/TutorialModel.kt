/*
 * Maps a tutorial row, keyed by rowId, with a user id and a step number, onto the DbModel
 * contract. toList turns the fields into named EventParam values, updateData writes named values
 * back onto the fields, and columnsTypes gives the column layout that getModelColumnsTypes
 * returns.
 */
package com.eltenix.analytics.internal.domain.events.tutorial

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.EventParam
import com.eltenix.analytics.internal.storage.containsName
import com.eltenix.analytics.internal.storage.sqlite.ColumnValues
import com.eltenix.analytics.internal.storage.sqlite.IntColumn
import com.eltenix.analytics.internal.storage.sqlite.LongColumnType
import com.eltenix.analytics.internal.storage.sqlite.SelectParameter

internal class TutorialModel(
    var rowId: Long,
    var userId: Long,
    var step: Int
) : DbModel() {

    override fun getIdKey(): Long = rowId
    override fun setIdKey(value: Long) { rowId = value }

    override fun getModelColumnsTypes(): List<SelectParameter> = Companion.columnsTypes()

    override fun toList(): List<EventParam> {
        return listOf(
            EventParam("userId", ColumnValues.LongValue(userId)),
            EventParam("step", ColumnValues.IntValue(step)),
        )
    }

    /**
     * Works on a fresh copy built by toList. Each incoming param whose name matches and whose
     * value differs overwrites that copy, then userId and step are read back from it. Unknown
     * names are ignored, and with a duplicate name the last differing value wins. Example: with
     * step 1, the list [step=IntValue(3)] sets step to 3 and leaves userId unchanged.
     */
    override fun updateData(list: List<EventParam>) {
        val oldList = toList()
        list.forEach { param ->
            oldList.firstOrNull { it.name == param.name && it.value != param.value }?.let {
                it.value = param.value
            }
        }
        // The casts expect userId to carry a LongValue and step an IntValue.
        oldList.containsName("userId")?.let {
            userId = (it.value as ColumnValues.LongValue).value
        }
        oldList.containsName("step")?.let {
            step = (it.value as ColumnValues.IntValue).value
        }
    }

    companion object {
        /**
         * The first entry has an empty name and Long type, followed by userId and step in the same
         * order toList uses.
         */
        fun columnsTypes(): List<SelectParameter> = listOf(
            SelectParameter("", LongColumnType),
            SelectParameter("userId", LongColumnType),
            SelectParameter("step", IntColumn)
        )
    }
}
