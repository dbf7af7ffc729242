/*
 * Describes one currency accrual for analytics: the player level, per-source resource maps for
 * bought and earned currency, a session id and a creation time. The json getter turns these into a
 * JSON object string on every read, and toString gives a tab-indented text form of the same data
 * through appendEntries. Equality and hashing cover level, both maps and sessionId, so the
 * timestamp alone never makes two events differ.
 */
package com.eltenix.analytics.internal.domain.events.currencyAccrual

import com.eltenix.analytics.internal.domain.events.DomainEvent
import com.eltenix.analytics.internal.domain.events.EventJsonUtils
import com.eltenix.analytics.internal.domain.events.Resources
import org.json.JSONObject

internal class CurrencyAccrualEvent(
    val level: Int,
    val bought: Map<String, Resources>?,
    val earned: Map<String, Resources>?,
    val sessionId: Long
) : DomainEvent {
    /**
     * Set to the wall-clock time at construction; it is a var, and json and toString read its
     * current value on each call, so a change made before serialization shows up in the output.
     */
    var timestamp: Long = System.currentTimeMillis()
    override val code: String get() {
        return "ca"
    }

    /**
     * Rebuilt on every read, and since map keys are unique, accumulate here only adds new keys. A
     * null or empty map leaves its key out: level 3, sessionId 7, bought {"shop": r} and an empty
     * earned give code, timestamp, level, bought {"shop": r as JSON} and sessionId, with no earned
     * key.
     */
    override val json: String get() {
        val mainJsonObject = JSONObject()
        mainJsonObject.accumulate("code", "ca")
        mainJsonObject.accumulate("timestamp", timestamp)
        mainJsonObject.accumulate("level", level)
        if (!bought.isNullOrEmpty()) {
            val boughtJsonObject = JSONObject()
            for ((key, value) in bought) {
                boughtJsonObject.accumulate(key, EventJsonUtils.toJsonObject(value))
            }
            mainJsonObject.accumulate("bought", boughtJsonObject)
        }
        if (!earned.isNullOrEmpty()) {
            val earnedJsonObject = JSONObject()
            for ((key, value) in earned) {
                earnedJsonObject.accumulate(key, EventJsonUtils.toJsonObject(value))
            }
            mainJsonObject.accumulate("earned", earnedJsonObject)
        }
        mainJsonObject.accumulate("sessionId", sessionId)
        return mainJsonObject.toString()
    }

    // The creation timestamp is not part of equality.
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CurrencyAccrualEvent) return false
        if (level != o.level) return false
        if (bought != o.bought) return false
        if (earned != o.earned) return false
        return sessionId == o.sessionId
    }

    override fun hashCode(): Int {
        var result = level
        result = 31 * result + (bought?.hashCode() ?: 0)
        result = 31 * result + (earned?.hashCode() ?: 0)
        result = 31 * result + sessionId.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuffer()
        builder.append("\n\t code: ca\n")
        builder.append(
            StringBuilder("\t timestamp: ").append(timestamp).append('\n')
                .append("\t level: ").append(level).append('\n').toString()
        )
        builder.append("\t sessionId: $sessionId\n")
        if (!bought.isNullOrEmpty()) {
            builder.append("\t bought: \n")
            appendEntries(bought, builder)
        }
        if (!earned.isNullOrEmpty()) {
            builder.append("\t earned: \n")
            appendEntries(earned, builder)
        }
        return builder.toString()
    }

    /**
     * Writes each source key followed by one line for each name and amount pair in that source's
     * resources, one tab deeper; it writes no header, so callers append the bought or earned label
     * first.
     */
    fun appendEntries(collection: Map<String, Resources>, builder: StringBuffer) {
        for ((key, value) in collection) {
            builder.append(
                StringBuilder("\t\tsource: ").append(key)
                    .append(" \n\t\tresources:\n").toString()
            )
            for ((name, amount) in value.resources) {
                builder.append(
                    StringBuilder("\t\t\tresource: ")
                        .append(name).append(" amount: ").append(amount)
                        .append(" \n").toString()
                )
            }
        }
    }
}
