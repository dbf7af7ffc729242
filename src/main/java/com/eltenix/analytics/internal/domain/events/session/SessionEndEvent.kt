/*
 * Describes the end of a session as a DomainEvent with code ue. It is rendered as a JSON object by
 * json and as an indented text block by toString. Equality covers the constructor values but not
 * timestamp, which is read from the clock when the event is created.
 */
package com.eltenix.analytics.internal.domain.events.session

import com.eltenix.analytics.internal.domain.events.DomainEvent

import org.json.JSONArray
import org.json.JSONObject

internal class SessionEndEvent(val sessionId: Long,
                               val level: Int,
                               val length: Long,
                               val inProgress: List<String>?) : DomainEvent {
    val timestamp = System.currentTimeMillis()

    /**
     * Two events created at different moments with the same sessionId, level, length and
     * inProgress compare equal. A null inProgress and an empty list do not compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionEndEvent) return false

        if (sessionId != other.sessionId) return false
        if (level != other.level) return false
        if (length != other.length) return false
        if (inProgress != other.inProgress) return false

        return true
    }

    /**
     * Combines the same four fields that equals checks, multiplying by 31 at each step, so equal
     * events always share a hash.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + level
        result = 31 * result + length.hashCode()
        result = 31 * result + (inProgress?.hashCode() ?: 0)
        return result
    }

    override val code: String
        get() = "ue"

    override val json: String
        get() = JSONObject().apply {
            accumulate("code", code)
            accumulate("timestamp", timestamp)
            accumulate("sessionId", sessionId)
            accumulate("level", level)
            accumulate("length", length)
            // inProgress is left out of the JSON when it is null or empty, so both cases serialize
            // the same way even though equals tells them apart.
            if (inProgress != null && inProgress.isNotEmpty()) {
                val array = JSONArray().apply {
                    inProgress.forEach { put(it) }
                }
                accumulate("inProgress", array)
            }
        }.toString()

    override fun toString(): String =
            StringBuffer().apply {
                append("\n\t code: ue\n")
                append("\t timestamp: $timestamp\n")
                append("\t sessionId: $sessionId\n")
                append("\t level: $level\n")
                append("\t length: $length\n")
                if (inProgress != null && inProgress.isNotEmpty()) {
                    append("\t inProgress: $inProgress\n")
                }
            }.toString()
}
