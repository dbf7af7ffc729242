/*
 * Records a social network action within a session as a DomainEvent with code sc, serialized both
 * to JSON and to an indented text block. The timestamp is read from the clock at construction. It
 * appears in both output forms but is left out of equals and hashCode.
 */
package com.eltenix.analytics.internal.domain.events.socialNetwork

import com.eltenix.analytics.internal.domain.events.DomainEvent

import org.json.JSONArray
import org.json.JSONObject

internal class SocialNetworkEvent(
        val level: Int,
        val sessionId: Long,
        val socialNetwork: String,
        val inProgress: List<String>?) : DomainEvent {
    override val code: String = "sc"

    internal val timestamp = System.currentTimeMillis()

    /**
     * Compares only level, sessionId, socialNetwork and inProgress. Events created moments apart
     * with equal values for these are treated as equal. A null inProgress and an empty one are
     * not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialNetworkEvent) return false

        if (level != other.level) return false
        if (sessionId != other.sessionId) return false
        if (socialNetwork != other.socialNetwork) return false
        if (inProgress != other.inProgress) return false

        return true
    }


    override fun hashCode(): Int {
        var result = level
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + socialNetwork.hashCode()
        result = 31 * result + (inProgress?.hashCode() ?: 0)
        return result
    }

    override val json: String
        get() = JSONObject().apply {
            accumulate("code", code)
            accumulate("timestamp", timestamp)
            accumulate("level", level)
            accumulate("sessionId", sessionId)
            accumulate("socialNetwork", socialNetwork)
            // inProgress is omitted when it is null or empty, so the JSON for those two cases is
            // identical.
            if (inProgress != null && inProgress.isNotEmpty()) {
                val array = JSONArray().apply {
                    inProgress.forEach { put(it) }
                }
                accumulate("inProgress", array)
            }
        }.toString()

    override fun toString(): String =
            StringBuffer().apply {
                append("\n\t code: $code\n")
                append("\t timestamp: $timestamp\n")
                append("\t level: $level\n")
                append("\t sessionId: $sessionId\n")
                append("\t socialNetwork: $socialNetwork\n")
                if (inProgress != null && inProgress.isNotEmpty()) {
                    append("\t inProgress: $inProgress\n")
                }
            }.toString()
}
