/*
 * Describes the start of a session as a DomainEvent with code ss. It carries a caller-supplied
 * timestamp, the session id, the level and an optional list of names in progress. json renders
 * these as a JSON object and toString as an indented text block. equals and hashCode use all four
 * constructor values.
 */
package com.eltenix.analytics.internal.domain.events.session

import com.eltenix.analytics.internal.domain.events.DomainEvent

import org.json.JSONArray
import org.json.JSONObject

internal class SessionStartEvent(val timestamp: Long,
                                 val sessionId: Long,
                                 val level: Int,
                                 val inProgress: List<String>?) : DomainEvent {
    /**
     * Unlike SessionEndEvent, timestamp is part of identity here, so the same session started at
     * two different times gives two unequal events.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionStartEvent) return false

        if (timestamp != other.timestamp) return false
        if (sessionId != other.sessionId) return false
        if (level != other.level) return false
        if (inProgress != other.inProgress) return false

        return true
    }

    override val code: String
        get() = "ss"

    override val json: String
        get() = JSONObject().apply {
            accumulate("code", code)
            accumulate("timestamp", timestamp)
            accumulate("sessionId", sessionId)
            accumulate("level", level)
            // A null or empty inProgress adds no key at all rather than an empty array, so those
            // two cases produce the same JSON.
            if (inProgress != null && inProgress.isNotEmpty()) {
                val array = JSONArray().apply {
                    inProgress.forEach { put(it) }
                }
                accumulate("inProgress", array)
            }
        }.toString()

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + level
        result = 31 * result + (inProgress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
            StringBuffer().apply {
                append("\n\t code: ss\n")
                append("\t timestamp: $timestamp\n")
                append("\t sessionId: $sessionId\n")
                append("\t level: $level\n")
                if (inProgress != null && inProgress.isNotEmpty()) {
                    append("\t inProgress: $inProgress\n")
                }
            }.toString()
}
