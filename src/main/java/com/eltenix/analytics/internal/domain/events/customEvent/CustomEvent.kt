/*
 * Represents one custom analytics event whose fields are fixed when it is built and whose
 * timestamp is taken at that moment. The json getter builds the wire form, toString builds a
 * tab-indented debug dump, and equals and hashCode compare level, sessionId, name, parameters and
 * inProgress only. Two events built at different moments with the same contents are therefore
 * equal.
 */
package com.eltenix.analytics.internal.domain.events.customEvent

import com.eltenix.analytics.internal.domain.events.DomainEvent

import org.json.JSONArray
import org.json.JSONObject

internal class CustomEvent(
    val level: Int,
    val sessionId: Long,
    val name: String,
    val parameters: Map<String, Any>?,
    val inProgress: List<String>?
) : DomainEvent {
    /**
     * Constant type tag, written as the first key of the JSON.
     */
    override val code: String = "ce"
    /**
     * Rebuilt on every read, so it reflects whatever the passed parameters map and inProgress list
     * hold at that time. A null or empty map or list leaves its key out of the output entirely,
     * rather than writing null or an empty value.
     */
    override val json: String
        get() {
            val json = JSONObject()
            json.accumulate("code", code)
            json.accumulate("timestamp", timestamp)
            json.accumulate("level", level)
            json.accumulate("sessionId", sessionId)
            json.accumulate("name", name)
            if (!parameters.isNullOrEmpty()) {
                val obj = JSONObject()
                // Each map key is distinct and the object starts empty, so accumulate stores each
                // value as a plain field and never turns it into an array.
                parameters.forEach { (key, value): Map.Entry<String, Any> ->
                    obj.accumulate(
                        key,
                        value
                    )
                }
                json.accumulate("parameters", obj)
            }
            if (!inProgress.isNullOrEmpty()) {
                val inProgressArray = JSONArray()
                this.inProgress.forEach { i: String ->
                    inProgressArray.put(
                        i
                    )
                }
                json.accumulate("inProgress", inProgressArray)
            }
            return json.toString()
        }

    /**
     * Set once at construction, in milliseconds since the epoch, and left out of equals and
     * hashCode.
     */
    val timestamp: Long = System.currentTimeMillis()

    override fun toString(): String {
        val sb = StringBuffer()
            .append("\n\t code: ").append(code).append('\n')
            .append("\t timestamp: ").append(timestamp).append('\n')
            .append("\t level: ").append(level).append('\n')
            .append("\t sessionId: ").append(sessionId).append('\n')
            .append("\t name: ").append(name).append('\n')
        if (parameters?.isNotEmpty() == true) {
            sb.append("\t parameters: \n")
            parameters.toList().map {
                // Entries with an empty key are skipped in this dump, although json still writes
                // them.
                if (it.first.isNotEmpty())
                    sb.append("\t\tparameter key: ")
                        .append(it.first)
                        .append(" value: ")
                        .append(it.second)
                        .append(" \n")

            }
        }
        if (!inProgress.isNullOrEmpty())
            sb.append("\t inProgress: ")
                .append(inProgress)
                .append('\n')
        return sb.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CustomEvent) {
            return false
        }
        return level == other.level &&
                sessionId == other.sessionId &&
                name == other.name &&
                parameters == other.parameters &&
                inProgress == other.inProgress
    }

    /**
     * Uses the same five fields as equals, with null lists and maps hashing to 0, so equal events
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = Integer.hashCode(level)
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + if (parameters != null) parameters.hashCode() else 0
        result = 31 * result + if (inProgress != null) inProgress.hashCode() else 0
        return result
    }
}
