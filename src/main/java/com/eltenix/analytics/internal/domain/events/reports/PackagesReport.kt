/*
 * Models a stored report that holds a list of ReportData. As a DbModel, it maps userId,
 * packagesJson and uuid to the columns listed in ColumnSchema. As a DomainEvent, it builds its
 * JSON body from the in-memory packages list. toList and updateData use the same three parameter
 * names, so updateData goes through toList to apply incoming column values back onto the fields.
 */
package com.eltenix.analytics.internal.domain.events.reports

import com.eltenix.analytics.internal.backend.Identifiers
import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.domain.events.DomainEvent
import com.eltenix.analytics.internal.storage.EventParam
import com.eltenix.analytics.internal.storage.containsName
import com.eltenix.analytics.internal.storage.sqlite.ColumnValues
import com.eltenix.analytics.internal.storage.sqlite.LongColumnType
import com.eltenix.analytics.internal.storage.sqlite.NullableStringColumn
import com.eltenix.analytics.internal.storage.sqlite.SelectParameter
import com.eltenix.analytics.internal.storage.sqlite.StringColumnType

import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

internal class PackagesReport(
        override var idKey: Long = -1,
        var userId: Long = -1,
        var packagesJson: String? = null,
        val packages: List<ReportData>,
        var uuid: String = UUID.randomUUID().toString()) : DbModel(), DomainEvent {
    override var pendingTag: String? = null

    override var identifiers: Identifiers? = null

    override val code: String
        get() = ""
    override val json: String
        get() = JSONObject().apply {
            val array = JSONArray()
            packages.forEach {
                array.put(ReportSerializer.toJson(it))
            }
            accumulate("packages", array)
        }.toString()

    override val modelColumnsTypes: List<SelectParameter>
        get() = ColumnSchema.columns()

    override fun toList(): List<EventParam> =
            listOf(
                    EventParam("userId", ColumnValues.LongValue(userId)),
                    EventParam("packagesJson", ColumnValues.NullValue(packagesJson)),
                    EventParam("uuid", ColumnValues.StringValue(uuid))
            )

    /**
     * Builds a fresh parameter list from the current fields and overwrites each entry whose name
     * matches an incoming one with a different value. It then copies the three known names back
     * into the fields. Unknown names are ignored, and absent ones leave their field unchanged: an
     * incoming userId LongValue(7) on a report with userId -1 sets userId to 7. Each cast assumes
     * the name arrives with the same ColumnValues subtype that toList uses; any other subtype
     * makes the cast throw.
     */
    override fun updateData(list: List<EventParam>) {
        toList().let { cacheList ->
            list.forEach { outer ->
                cacheList.find { inner -> inner.name == outer.name && inner.value != outer.value }?.let {
                    it.value = outer.value
                }
            }
            containsName(cacheList, "userId")?.let { p -> userId = (p.value as ColumnValues.LongValue).value }
            containsName(cacheList, "packagesJson")?.let { p -> packagesJson = (p.value as ColumnValues.NullValue).value }
            containsName(cacheList, "uuid")?.let { p -> uuid = (p.value as ColumnValues.StringValue).value }
        }
    }

    companion object ColumnSchema {
        fun columns(): List<SelectParameter> = listOf(
                SelectParameter("_id", LongColumnType),
                SelectParameter("userId", LongColumnType),
                SelectParameter("packagesJson", NullableStringColumn),
                SelectParameter("uuid", StringColumnType))
    }
}
