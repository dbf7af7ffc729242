/*
 * Describes one tutorial step with its level, its session and the steps still unfinished, and
 * serialises it to JSON and to a readable text dump. The timestamp is taken once when the object
 * is built, so json and toString report the same moment on every call.
 */
package com.eltenix.analytics.internal.domain.events.tutorial

import com.eltenix.analytics.internal.domain.events.DomainEvent
import org.json.JSONArray
import org.json.JSONObject

/**
 * Событие шага туториала
 * @param level уровень
 * @param sessionId id Сессии
 * @param step шаг
 * @param inProgress все незавершённые шаги на текущий момент
 */
data class TutorialStepEvent(
        val level: Int,
        val sessionId: Long,
        val step: Int,
        val inProgress: List<String>?
) : DomainEvent {
    /**
     * Declared in the body, so the generated equals, hashCode and copy ignore it, and copy takes a
     * fresh time.
     */
    val timestamp = System.currentTimeMillis()

    override val code: String
        get() = ""

    override val json: String
        get() {
            val jsonObject = JSONObject()
            // Each key is new, so accumulate acts like put. code is always an empty string.
            jsonObject.accumulate("code", code)
            jsonObject.accumulate("timestamp", timestamp)
            jsonObject.accumulate("level", level)
            jsonObject.accumulate("sessionId", sessionId)
            jsonObject.accumulate("step", step)
            // inProgress is left out when null or empty, and ["a","b"] becomes
            // "inProgress":["a","b"].
            inProgress?.let {
                if (it.isNotEmpty()) {
                    val jsonArray = JSONArray()
                    it.forEach { msg -> jsonArray.put(msg) }
                    jsonObject.accumulate("inProgress", jsonArray)
                }
            }
            return jsonObject.toString()
        }

    override fun toString() = StringBuilder().apply {
        append("\t timestamp: ").append(timestamp).appendLine()
            .append("\t level: ").append(level).appendLine()
            .append("\t sessionId: ").append(sessionId).appendLine()
            .append("\t step: ").append(step).appendLine()
        inProgress?.let {
            if (it.isNotEmpty()) {
                // Printed with the list's own toString, for example [a, b].
                append("\t inProgress: ").append(inProgress).appendLine()
            }
        }
    }.toString()
}
