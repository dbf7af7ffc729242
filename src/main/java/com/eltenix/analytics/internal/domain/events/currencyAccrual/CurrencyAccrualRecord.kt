/*
 * Holds one stored currency accrual row: user id, accrual type, currency name, amount, source and
 * time, plus its row key. toList turns the fields into named column values for storage,
 * columnsTypes describes the seven columns read back, starting with "_id", and updateData merges
 * named values into the fields through the same toList shape. equals and hashCode compare the row
 * key as well as the data, so two rows with identical data but different keys are not equal.
 */
package com.eltenix.analytics.internal.domain.events.currencyAccrual

import com.eltenix.analytics.external.analytics.DTDAccrualType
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

internal class CurrencyAccrualRecord(
    override var idKey: Long,
    override var userId: Long,
    val type: DTDAccrualType,
    var name: String,
    var amount: Long,
    var source: String,
    var timestamp: Long
) : DbModel(), IDeleteByUserId {

    override val modelColumnsTypes: List<SelectParameter>
        get() = columnsTypes()

    /**
     * Emits six columns without the row key; type is stored as its numeric value widened to Long.
     */
    override fun toList(): List<EventParam> {
        return listOf(
            EventParam("userId", ColumnValues.LongValue(userId)),
            EventParam("type", ColumnValues.LongValue(type.value.toLong())),
            EventParam("name", ColumnValues.StringValue(name)),
            EventParam("amount", ColumnValues.LongValue(amount)),
            EventParam("source", ColumnValues.StringValue(source)),
            EventParam("timestamp", ColumnValues.LongValue(timestamp))
        )
    }

    /**
     * Works on a fresh copy from toList, then copies values back into the fields. Names outside
     * the six columns are ignored, and with duplicate names the last differing value wins. Type is
     * never copied back because it is read-only, and a value of the wrong kind for its column,
     * such as a StringValue for amount, makes the cast below throw ClassCastException.
     */
    override fun updateData(list: List<EventParam>) {
        val data = toList()
        // Copy over only values that differ for a column of the same name.
        for (updateTo in list) {
            val param = data.find { it.name == updateTo.name && it.value != updateTo.value }
            param?.value = updateTo.value
        }
        data.containsName("userId")?.let {
            userId = (it.value as ColumnValues.LongValue).value
        }
        data.containsName("name")?.let {
            name = (it.value as ColumnValues.StringValue).value
        }
        data.containsName("amount")?.let {
            amount = (it.value as ColumnValues.LongValue).value
        }
        data.containsName("source")?.let {
            source = (it.value as ColumnValues.StringValue).value
        }
        data.containsName("timestamp")?.let {
            timestamp = (it.value as ColumnValues.LongValue).value
        }
    }

    /**
     * Leaves out the row key and the timestamp.
     */
    override fun toString(): String {
        return TextBuilders.startWith("\t\t \n\tuserId:").append(userId).append("\n\ttype:")
            .append(type).append("\n\tname:").append(name).append("\n\tamount:").append(amount)
            .append("\n\tsource:").append(source)
            .toString()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CurrencyAccrualRecord) return false
        if (idKey != o.idKey) return false
        if (userId != o.userId) return false
        if (type != o.type) return false
        if (name != o.name) return false
        if (amount != o.amount) return false
        if (source != o.source) return false
        return timestamp == o.timestamp
    }

    /**
     * Folds in the same seven fields that equals compares, so records that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = idKey.hashCode() * 31
        result = HashCombiner.combine(userId, result, 31)
        result = (type.hashCode() + result) * 31
        result = StringHashCombiner.combine(name, result, 31)
        result = HashCombiner.combine(amount, result, 31)
        result = StringHashCombiner.combine(source, result, 31)
        return timestamp.hashCode() + result
    }

    companion object {
        /**
         * Starts with "_id", which toList never writes, so this list has one more entry than
         * toList.
         */
        fun columnsTypes(): List<SelectParameter> {
            return listOf(
                SelectParameter("_id", LongColumnType),
                SelectParameter("userId", LongColumnType),
                SelectParameter("type", LongColumnType),
                SelectParameter("name", StringColumnType),
                SelectParameter("amount", LongColumnType),
                SelectParameter("source", StringColumnType),
                SelectParameter("timestamp", LongColumnType)
            )
        }
    }

}
