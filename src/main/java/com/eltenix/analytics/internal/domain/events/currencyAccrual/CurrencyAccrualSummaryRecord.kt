/*
 * Holds a per-user total for one currency name and accrual type, kept as a stored row with a row
 * key. toList and columnsTypes describe the same columns as the single-accrual record minus source
 * and timestamp, and updateData merges named values back into the fields. Equality and hashing
 * include the row key along with user id, type, name and amount.
 */
package com.eltenix.analytics.internal.domain.events.currencyAccrual

import com.eltenix.analytics.external.analytics.TextBuilders
import com.eltenix.analytics.internal.backend.HashCombiner
import com.eltenix.analytics.internal.backend.StringHashCombiner
import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.domain.IDeleteByUserId
import com.eltenix.analytics.internal.storage.EventParam
import com.eltenix.analytics.internal.storage.containsName
import com.eltenix.analytics.internal.storage.sqlite.ColumnValues
import com.eltenix.analytics.internal.storage.sqlite.LongColumnType
import com.eltenix.analytics.internal.storage.sqlite.SelectParameter
import com.eltenix.analytics.internal.storage.sqlite.StringColumnType

internal class CurrencyAccrualSummaryRecord(
    override var idKey: Long,
    override var userId: Long,
    val type: AccrualType,
    var name: String,
    var amount: Long
) : DbModel(), IDeleteByUserId {

    override val modelColumnsTypes: List<SelectParameter>
        get() = columnsTypes()

    /**
     * Four columns and no row key; type is written through its value without conversion.
     */
    override fun toList(): List<EventParam> {
        return listOf(
            EventParam("userId", ColumnValues.LongValue(userId)),
            EventParam("type", ColumnValues.LongValue(type.value)),
            EventParam("name", ColumnValues.StringValue(name)),
            EventParam("amount", ColumnValues.LongValue(amount))
        )
    }

    /**
     * Only values that differ for a known column name change the copy, with the last duplicate
     * winning. Only name and amount are read back: an incoming userId or type changes the copy but
     * never the fields, and a value of the wrong kind for its column makes the cast throw
     * ClassCastException.
     */
    override fun updateData(list: List<EventParam>) {
        val data = toList()
        // Copy over only values that differ for a column of the same name.
        for (updateTo in list) {
            val param = data.find { it.name == updateTo.name && it.value != updateTo.value }
            param?.value = updateTo.value
        }
        data.containsName("name")?.let {
            name = (it.value as ColumnValues.StringValue).value
        }
        data.containsName("amount")?.let {
            amount = (it.value as ColumnValues.LongValue).value
        }
    }

    override fun toString(): String {
        return TextBuilders.startWith("\t\t \n\tuserId:").append(userId).append("\n\ttype:")
            .append(type).append("\n\tname:").append(name).append("\n\tamount:").append(amount).toString()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CurrencyAccrualSummaryRecord) return false
        if (idKey != o.idKey) return false
        if (userId != o.userId) return false
        if (type != o.type) return false
        if (name != o.name) return false
        return amount == o.amount
    }

    /**
     * Mixes in the five fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = idKey.hashCode() * 31
        result = HashCombiner.combine(userId, result, 31)
        result = (type.hashCode() + result) * 31
        result = StringHashCombiner.combine(name, result, 31)
        return amount.hashCode() + result
    }

    companion object {
        /**
         * Five columns starting with "_id", one more than toList writes.
         */
        fun columnsTypes(): List<SelectParameter> {
            return listOf(
                SelectParameter("_id", LongColumnType),
                SelectParameter("userId", LongColumnType),
                SelectParameter("type", LongColumnType),
                SelectParameter("name", StringColumnType),
                SelectParameter("amount", LongColumnType)
            )
        }
    }

}
