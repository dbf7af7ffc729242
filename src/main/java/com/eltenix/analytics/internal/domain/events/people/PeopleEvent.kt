/*
 * Represents a people-profile update event with the fixed code "pl", timestamped at construction.
 * The json getter writes each typed PeopleParameter as its raw value under parameters. toString
 * lists the parameters through PeopleParameters.extractValue. equals and hashCode ignore the
 * timestamp.
 */
package com.eltenix.analytics.internal.domain.events.people

import com.eltenix.analytics.internal.domain.events.DomainEvent

import org.json.JSONArray
import org.json.JSONObject

internal class PeopleEvent(
    val level: Long,
    val sessionId: Long,
    val parameters: Map<String, PeopleParameter>?,
    val inProgress: List<String>?
) : DomainEvent {

    override val json: String
        get() {
            val json = JSONObject()
            json.accumulate("code", code)
            json.accumulate("timestamp", timestamp)
            json.accumulate("level", level)
            json.accumulate("sessionId", sessionId)
            // Unlike CustomEvent, a null map is written as an explicit JSON null and an empty map
            // as {}, so the parameters key is always present.
            if (parameters == null)
                json.accumulate("parameters", JSONObject.NULL)
            else {
                val obj = JSONObject()
                parameters.forEach { (key: String, param: PeopleParameter) ->
                    when(param){
                        is PeopleParameterString -> obj.accumulate(key, param.value)
                        is LongParameter -> obj.accumulate(key, param.value)
                        is GenderParameter -> obj.accumulate(key, param.gender.value)
                        is PeopleParameterBoolean -> obj.accumulate(key, param.value)
                        is PeopleParameterDouble -> obj.accumulate(key, param.value)
                        is PeopleParameterEmpty -> obj.accumulate(key, JSONObject.NULL)
                    }
                }
                json.accumulate("parameters", obj)
            }
            if (!inProgress.isNullOrEmpty())
                json.accumulate("inProgress", JSONArray().apply {
                    inProgress.forEach {
                        put(it)
                    }
                })
            return json.toString()
        }

    override fun hashCode(): Int {
        var result = level.hashCode()
        result =  31 * result + sessionId.hashCode()
        // In Kotlin, hashCode on a null receiver gives 0, which matches equals treating two null
        // maps or lists as equal.
        result =  31 * result + parameters.hashCode()
        result =  31 * result + inProgress.hashCode()
        return result
    }
    val timestamp: Long = System.currentTimeMillis()

    override val code: String
        get() = "pl"

    override fun toString(): String {
        val sb = StringBuffer()
            .append("\n\t code: pl\n")
            .append("\t timestamp: ").append(timestamp).append('\n')
            .append("\t level: ").append(level).append('\n')
            .append("\t sessionId: ").append(sessionId).append('\n')
        if (!parameters.isNullOrEmpty()) {
            sb.append("\t parameters: \n")
            // Entries are joined with ",\n" and the last gets no trailing newline, so the
            // inProgress line supplies its own leading \n.
            val list = parameters.map { param -> "\t\tkey: ${param.key} value: ${PeopleParameters.extractValue(param.value)}" }
            sb.append(list.joinToString(",\n"))
        }
        if (!inProgress.isNullOrEmpty()) sb.append("\n\t inProgress: ").append(inProgress).append('\n')
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeopleEvent) return false

        if (level != other.level) return false
        if (sessionId != other.sessionId) return false
        if (parameters != other.parameters) return false
        if (inProgress != other.inProgress) return false

        return true
    }
}
