/*
 * Holds a user's people-profile record as one database row. The properties map is written to the
 * json column through serializeParameters, and changedKeys is stored as a JSON array string.
 * buildColumns lists the select schema, and toList writes its columns under the same names.
 * updateData merges incoming column values into the list from toList and copies the results back
 * onto the fields.
 */
package com.eltenix.analytics.internal.domain.events.people

import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.storage.EventParam
import com.eltenix.analytics.internal.storage.containsName
import com.eltenix.analytics.internal.storage.sqlite.BooleanColumnType
import com.eltenix.analytics.internal.storage.sqlite.ColumnValues
import com.eltenix.analytics.internal.storage.sqlite.LongColumnType
import com.eltenix.analytics.internal.storage.sqlite.SelectParameter
import com.eltenix.analytics.internal.storage.sqlite.StringColumnType

import org.json.JSONArray

/**
 * The private json field is set only by setJson and updateData, while toList serializes properties
 * instead, so the field and the written json column can differ.
 */
internal class PeopleCard(
    override var idKey: Long = -1L,
    var userId: Long = -1L,
    private var json: String = "",
    var properties: MutableMap<String, PeopleParameter> = mutableMapOf(),
    var changedKeys: MutableList<String> = mutableListOf(),
    var updated: Boolean = false,
    var cleared: Boolean = false
) : DbModel() {

    fun setJson(json: String) {
        this.json = json
    }

    companion object ModelColumns {
        /**
         * Includes _id for reads, but toList omits it, so writes never carry idKey.
         */
        fun buildColumns() = listOf(
            SelectParameter("_id", LongColumnType),
            SelectParameter("userId", LongColumnType),
            SelectParameter("json", StringColumnType),
            SelectParameter("changedKeys", StringColumnType),
            SelectParameter("updated", BooleanColumnType),
            SelectParameter("cleared", BooleanColumnType)
        )
    }

    override fun getModelColumnsTypes() = ModelColumns.buildColumns()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeopleCard) return false

        if (idKey != other.idKey) return false
        if (userId != other.userId) return false
        if (json != other.json) return false
        if (properties != other.properties) return false
        if (changedKeys != other.changedKeys) return false
        if (updated != other.updated) return false
        if (cleared != other.cleared) return false

        return true
    }

    override fun hashCode(): Int {
        var result = idKey.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + json.hashCode()
        result = 31 * result + properties.hashCode()
        result = 31 * result + changedKeys.hashCode()
        result = 31 * result + (if (updated) 1 else 0)
        result = 31 * result + (if (cleared) 1 else 0)
        return result
    }

    /**
     * Columns follow the buildColumns order without _id.
     */
    override fun toList(): List<EventParam> {
        return listOf(
            EventParam("userId", ColumnValues.LongValue(userId)),
            EventParam("json", ColumnValues.StringValue(serializeParameters(properties))),
            EventParam("changedKeys", ColumnValues.StringValue(JSONArray().apply {
                changedKeys.forEach {
                    put(it)
                }
            }.toString())),
            EventParam("updated", ColumnValues.BooleanValue(updated)),
            EventParam("cleared", ColumnValues.BooleanValue(cleared))
        )
    }

    override fun toString() =
            StringBuilder().append("PeopleCard(idKey=")
                    .append(idKey)
                    .append(", userId=")
                    .append(userId)
                    .append(", json=")
                    .append(json)
                    .append(", properties=")
                    .append(properties)
                    .append(", changedKeys=")
                    .append(changedKeys)
                    .append(", updated=")
                    .append(updated)
                    .append(", cleared=")
                    .append(cleared)
                    .append(')').toString()

    /**
     * Incoming params whose name matches no column from toList, such as _id, are ignored. The
     * casts below expect each replacing value to have the same ColumnValues subtype as the column,
     * and a different subtype throws ClassCastException.
     */
    override fun updateData(list: List<EventParam>) {
        val thisList = toList()

        // take over each incoming value whose name matches and whose value differs
        list.forEach {
            // Only the first column with that name is replaced, and only when its value differs.
            thisList.firstOrNull { el ->
                el.name == it.name && el.value != it.value
            }?.value = it.value
        }

        containsName(thisList, "userId")?.let { userId = (it.value as ColumnValues.LongValue).value }
        // Unless an incoming json value replaced it, this sets json to the serialized properties.
        // Properties and changedKeys themselves are never reassigned here.
        containsName(thisList, "json")?.let { setJson((it.value as ColumnValues.StringValue).value) }
        containsName(thisList, "userId")?.let { userId = (it.value as ColumnValues.LongValue).value }
        containsName(thisList, "updated")?.let { updated = (it.value as ColumnValues.BooleanValue).value }
        containsName(thisList, "cleared")?.let { cleared = (it.value as ColumnValues.BooleanValue).value }
    }
}
