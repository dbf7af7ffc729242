/*
 * Stores an A/B experiment as a database row and converts between its typed fields and a flat list
 * of named column values. toList writes the scalar fields as they are and the parameters and
 * conditions as JSON array strings. updateData merges incoming values into that list and then
 * reads every field back, decoding the JSON columns with ExperimentParameterParser and
 * parseConditions. The column names used in toList, updateData and columns must match. columns
 * also lists "_id", which toList never produces.
 */
package com.eltenix.analytics.internal.domain.events.abTests

import com.eltenix.analytics.internal.backend.repository.Parameter
import com.eltenix.analytics.internal.backend.repository.json.ExperimentParameterParser
import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.storage.EventParam
import com.eltenix.analytics.internal.storage.containsName
import com.eltenix.analytics.internal.storage.sqlite.BooleanColumnType
import com.eltenix.analytics.internal.storage.sqlite.ColumnValues
import com.eltenix.analytics.internal.storage.sqlite.LongColumnType
import com.eltenix.analytics.internal.storage.sqlite.SelectParameter
import com.eltenix.analytics.internal.storage.sqlite.StringColumnType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AbTest(
    override var idKey: Long = -1,
    var projectId: Long = -1,
    var experimentId: Long = -1,
    var creationDate: Long = 0,
    var updateDate: Long = -1,
    var completionDate: Long = 0,
    var isTesting: Boolean = false,
    var parameters: List<Parameter> = emptyList(),
    var conditions: List<ExperimentCondition> = emptyList()
) : DbModel() {

    /**
     * Returns the companion's columns, which builds a new list on every access.
     */
    override fun getModelColumnsTypes() = AbTest.columns

    override fun toList(): List<EventParam> {

        // Each parameter becomes {"key": ..., "values": {...}}. If a JSONException is thrown,
        // items added before it stay, so the stored string can hold only some of the parameters.
        val jsonParams = JSONArray()
        try {
            parameters.forEach { parameter ->
                val ji = JSONObject()
                ji.accumulate("key", parameter.key)
                val jop = JSONObject()
                parameter.values.forEach { (key, value) -> jop.accumulate(key, value) }
                ji.accumulate("values", jop)
                jsonParams.put(ji)
            }
        } catch (e: JSONException) {
            Logger.error("When trying to get json string from \n\t[getParameters] method\nan Error has occurred:", e)
        }
        val stringParameters = jsonParams.toString()

        // Same partial behaviour as above: on a JSONException only the conditions serialized
        // before the failure are kept.
        val jsonConditions = JSONArray()
        try {
            conditions.forEach { condition ->
                jsonConditions.put(condition.toJson())
            }
        } catch (e: JSONException) {
            Logger.error(
                "When trying to get json string from \n\t[getConditions] method\nan Error has occurred:",
                e
            )
        }

        val stringConditions = jsonConditions.toString()
        // Eight entries in a fixed order, with no "_id", so updateData can only change these eight
        // names.
        val eventsParams = ArrayList<EventParam>()
        eventsParams.add(EventParam("projectId", ColumnValues.LongValue(projectId)))
        eventsParams.add(EventParam("experimentId", ColumnValues.LongValue(experimentId)))
        eventsParams.add(EventParam("creationDate", ColumnValues.LongValue(creationDate)))
        eventsParams.add(EventParam("updateDate", ColumnValues.LongValue(updateDate)))
        eventsParams.add(EventParam("completionDate", ColumnValues.LongValue(completionDate)))
        eventsParams.add(EventParam("isTesting", ColumnValues.BooleanValue(isTesting)))
        eventsParams.add(EventParam("parameters", ColumnValues.StringValue(stringParameters)))
        eventsParams.add(EventParam("conditions", ColumnValues.StringValue(stringConditions)))
        return eventsParams
    }

    /**
     * Rebuilds the current values with toList and overwrites those whose names appear in list with
     * the incoming values. It then reassigns every field from the merged list, so parameters and
     * conditions go through a JSON round trip even when they were not updated.
     */
    override fun updateData(list: List<EventParam>) {
        val oldParams: List<EventParam> = toList()
        for (nvp in list) {
            // A param is only overwritten when its value differs. If list repeats a name, each
            // later differing value overwrites the earlier one, so the last value wins. Names that
            // toList does not produce are ignored.
            val oldParam = oldParams.firstOrNull { it.name == nvp.name && it.value != nvp.value }
            if (oldParam != null)
                oldParam.value = nvp.value
        }
        containsName(oldParams, "projectId")?.let {
            // The cast needs the matching ColumnValues subtype; a value of another type throws
            // ClassCastException and leaves the remaining fields unassigned.
            projectId = (it.value as ColumnValues.LongValue).value
        }
        containsName(oldParams, "experimentId")?.let {
            experimentId = (it.value as ColumnValues.LongValue).value
        }
        containsName(oldParams, "creationDate")?.let {
            creationDate = (it.value as ColumnValues.LongValue).value
        }
        containsName(oldParams, "updateDate")?.let {
            updateDate = (it.value as ColumnValues.LongValue).value
        }
        containsName(oldParams, "completionDate")?.let {
            completionDate = (it.value as ColumnValues.LongValue).value
        }
        containsName(oldParams, "isTesting")?.let {
            isTesting = (it.value as ColumnValues.BooleanValue).value
        }
        containsName(oldParams, "parameters")?.let {
            // Malformed JSON text throws JSONException here, because nothing in updateData catches
            // it.
            val jsonArray = JSONArray((it.value as ColumnValues.StringValue).value)
            parameters = ExperimentParameterParser().parse(jsonArray)
        }
        containsName(oldParams, "conditions")?.let {
            conditions = parseConditions((it.value as ColumnValues.StringValue).value)
        }
    }

    companion object {

        /**
         * Parses a JSON array of conditions, each of the form
         * {"code": ..., "conditionsType": ..., "searchPath": [...], "comparison": {"key": ..., "value": ...}}.
         * Items without a code, a known conditions type, a comparison or a search path are skipped.
         */
        fun parseConditions(conditionsParam: String?): List<ExperimentCondition> {
            // This is built outside the try, so text that is not a JSON array throws to the caller
            // instead of being logged.
            val jConditions = JSONArray(conditionsParam)
            val conditions = ArrayList<ExperimentCondition>()
            // Any exception inside the loop, for example an item that is not an object, logs and
            // returns the conditions parsed so far, dropping that item and all after it.
            try {
                val conditionsArraySize = jConditions.length()
                if (conditionsArraySize > 0) {
                    var itemJson: JSONObject?
                    var c = 0
                    while (c < conditionsArraySize) {
                        itemJson = jConditions[c] as JSONObject
                        val code: String? =
                            if (!itemJson.isNull("code")) itemJson.getString("code") else null


                        val searchPathList = ArrayList<String>()

                        // Entries that are not strings are skipped: ["a", 1, "b"] gives [a, b].
                        if (!itemJson.isNull("searchPath")) {
                            val jSearchPath = itemJson.getJSONArray("searchPath")
                            val searchPathArraySize = jSearchPath.length()
                            if (searchPathArraySize > 0) {
                                var i = 0
                                while (i < searchPathArraySize) {
                                    if (jSearchPath[i] is String) {
                                        searchPathList.add(jSearchPath[i] as String)
                                    }
                                    i++
                                }
                            }
                        }

                        var conditionsType: AbTestSource? = null
                        if (!itemJson.isNull("conditionsType")) {
                            val conditionType = itemJson.getString("conditionsType")
                            // Matched case-insensitively against each AbTestSource value, so "X"
                            // and "x" select the same type. An unknown name leaves the type null,
                            // and the item is skipped.
                            for (type in AbTestSource.values()) {
                                if (type.value.equals(conditionType, true)) {
                                    conditionsType = type
                                    break
                                }
                            }
                        }

                        var comparison: Comparison? = null
                        if (!itemJson.isNull("comparison")) {
                            val comparisonJson = itemJson.getJSONObject("comparison")

                            // Both key and value must be present and non-null, or the comparison
                            // stays null and the item is skipped.
                            if (!comparisonJson.isNull("key") && !comparisonJson.isNull("value")) {
                                comparison = Comparison(
                                    comparisonJson.getString("key"),
                                    comparisonJson.getString("value")
                                )
                            }
                        }

                        // All four parts are required; an item missing any of them is dropped
                        // silently, without a log entry.
                        if (code != null && comparison != null && conditionsType != null && searchPathList.isNotEmpty()) {
                            conditions.add(ExperimentCondition(code, searchPathList, conditionsType, comparison))
                        }
                        c++
                    }
                }
            } catch (e: Exception) {
                Logger.error("parseConditionsParam ", e)
            }
            return conditions
        }

        /**
         * Lists "_id" first and then the same eight names and types that toList writes, in the
         * same order.
         */
        val columns: List<SelectParameter>
            get() {
                val list = ArrayList<SelectParameter>()
                list.add(SelectParameter("_id", LongColumnType))
                list.add(SelectParameter("projectId", LongColumnType))
                list.add(SelectParameter("experimentId", LongColumnType))
                list.add(SelectParameter("creationDate", LongColumnType))
                list.add(SelectParameter("updateDate", LongColumnType))
                list.add(SelectParameter("completionDate", LongColumnType))
                list.add(SelectParameter("isTesting", BooleanColumnType))
                list.add(SelectParameter("parameters", StringColumnType))
                list.add(SelectParameter("conditions", StringColumnType))
                return list
            }
    }
}
