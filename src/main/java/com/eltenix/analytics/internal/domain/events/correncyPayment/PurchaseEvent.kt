/*
 * Builds a purchase analytics event tagged "vp" and turns it into a JSON string for sending, plus
 * a readable multi-line toString for logs. The timestamp is fixed when the object is created, so
 * repeated reads of json carry the same time. The inProgress list is left out of both outputs when
 * it is null or empty. The price block is left out of toString when it has no resources.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment

import com.eltenix.analytics.internal.domain.events.DomainEvent
import com.eltenix.analytics.internal.domain.events.EventJsonUtils
import com.eltenix.analytics.internal.domain.events.Resources
import org.json.JSONArray
import org.json.JSONObject

internal data class PurchaseEvent(
    val level: Int,
    val sessionId: Long,
    val purchaseAmount: Long,
    val purchasePrice: Resources,
    val purchaseType: String,
    val purchaseId: String,
    val inProgress: List<String>?,
) : DomainEvent {

    override val code = "vp"
    /**
     * Declared in the body rather than the constructor, so data-class equals, hashCode and copy
     * ignore it, and a copy gets a fresh time.
     */
    val timestamp = System.currentTimeMillis()

    /**
     * Rebuilt from a new JSONObject on every read. Each key is added only once, so accumulate acts
     * like put here.
     */
    override val json: String get() {
        val jsonObject = JSONObject()

        jsonObject.accumulate("code", code)
        jsonObject.accumulate("timestamp", timestamp)
        jsonObject.accumulate("level", level)
        jsonObject.accumulate("sessionId", sessionId)
        jsonObject.accumulate("purchaseAmount", purchaseAmount)

        EventJsonUtils.putJsonObject("purchasePrice", purchasePrice, jsonObject)

        jsonObject.accumulate("purchaseType", purchaseType)
        jsonObject.accumulate("purchaseId", purchaseId)

        // Null and empty lists both omit the key, so the receiver never sees an empty array.
        if (!inProgress.isNullOrEmpty()) {
            val inProgressArray = JSONArray()

            inProgress.forEach {
                inProgressArray.put(it)
            }

            jsonObject.accumulate("inProgress", inProgressArray)
        }

        return jsonObject.toString()
    }

    override fun toString(): String {
        val buffer = StringBuffer()
        buffer.append("\n\t code: $code\n")
        buffer.append("\t timestamp: $timestamp\n")
        buffer.append("\t level: $level\n")
        buffer.append("\t sessionId: $sessionId\n")
        buffer.append("\t purchaseAmount: $purchaseAmount\n")
        if (purchasePrice.resources.isNotEmpty()) {
            buffer.append("\t purchasePrice: \n")
            purchasePrice.resources.forEach { (key, value) ->
                buffer.append("\t\t parameter key: $key value: $value\n")
            }
        }
        buffer.append("\t purchaseType: $purchaseType\n")
        buffer.append("\t purchaseId: $purchaseId\n")
        if (!inProgress.isNullOrEmpty()) {
            buffer.append("\t inProgress: $inProgress\n")
        }
        return buffer.toString()
    }
}
