/*
 * Holds one session's referral fields and renders them as a JSON event tagged "rf" with its
 * creation time. The json getter rebuilds the object on every read. equals and hashCode compare
 * only the constructor fields, so two events made at different moments with the same fields are
 * equal. toString prints only the fields that are set.
 */
package com.eltenix.analytics.internal.domain.events

import org.json.JSONArray
import org.json.JSONObject

class ReferrerEvent(
    val sessionId: Long? = null,
    val source: String? = null,
    val encryptedSource: String? = null,
    val campaign: String? = null,
    val content: String? = null,
    val medium: String? = null,
    val term: String? = null,
    val inProgress: String? = null,
) : DomainEvent {
    override val code: String = "rf"

    /**
     * Taken once at construction and kept out of equals and hashCode, so it never decides
     * equality.
     */
    val timestamp: Long = System.currentTimeMillis()

    /**
     * In org.json, accumulate with a null value leaves the key out, so unset fields do not appear
     * in the output.
     */
    override val json: String get() {
        val jo = JSONObject()
        jo.accumulate("code", code)
        jo.accumulate("timestamp", timestamp)

        jo.accumulate("sessionId", sessionId)
        jo.accumulate("source", source)
        jo.accumulate("encrypted_source", encryptedSource)

        jo.accumulate("campaign", campaign)
        jo.accumulate("content", content)
        jo.accumulate("medium", medium)
        jo.accumulate("term", term)

        // The string is split into characters, one array element each: "ab" becomes ["a","b"]. A
        // null or empty value leaves the key out.
        if (inProgress?.isNotEmpty() == true) {
            val ja = JSONArray()
            for (i in inProgress.indices) {
                ja.put(inProgress[i])
            }
            jo.accumulate("inProgress", ja)
        }
        return jo.toString()
    }


    /**
     * Uses the same eight fields as equals, so equal events hash alike; a null field contributes 0
     * before the next multiplication by 31.
     */
    override fun hashCode(): Int {
        var result = sessionId?.hashCode() ?: 0
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (encryptedSource?.hashCode() ?: 0)
        result = 31 * result + (campaign?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (medium?.hashCode() ?: 0)
        result = 31 * result + (term?.hashCode() ?: 0)
        result = 31 * result + (inProgress?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferrerEvent) return false

        if (sessionId != other.sessionId) return false
        if (source != other.source) return false
        if (encryptedSource != other.encryptedSource) return false
        if (campaign != other.campaign) return false
        if (content != other.content) return false
        if (medium != other.medium) return false
        if (term != other.term) return false
        if (inProgress != other.inProgress) return false

        return true
    }


    override fun toString(): String {
        return buildString {
            append("\n\t code: $code\n")
            append("\t timestamp: $timestamp\n")
            append("\t sessionId: $sessionId\n")
            if (source != null)
                append("\t source: $source\n")
            if (encryptedSource != null)
                append("\t encrypted_source: $encryptedSource\n")
            if (campaign != null)
                append("\t campaign: $campaign\n")
            if (content != null)
                append("\t content: $content\n")
            if (medium != null)
                append("\t medium: $medium\n")
            if (term != null)
                append("\t term: $term\n")
            if (inProgress?.isNotEmpty() == true)
                // The raw string is printed here, not the per-character array that json builds.
                append("\t inProgress: $inProgress\n")
        }.toString()
    }
}
