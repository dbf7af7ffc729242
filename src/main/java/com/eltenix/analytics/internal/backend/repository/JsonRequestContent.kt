/*
 * Wraps a JSON body string and caller headers as request content. Both header getters build a new
 * map on each access: a JSON content type first, then the caller headers, so a caller header with
 * the same key replaces the default. The Base64 variant encodes only the listed identifier
 * headers.
 */
package com.eltenix.analytics.internal.backend.repository

import android.util.Base64
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.network.IRequestContent
import java.io.UnsupportedEncodingException

/*
 * Class for Request's body as Json object in byte array and header as key-values pair
 */
internal class JsonRequestContent(
    val body: String,
    val headers: Map<String, String>
) : IRequestContent {

    companion object {
        // Headers names which must be encoded as base64
        private val base64HeaderNames = listOf("DeviceId", "PreviousDeviceId", "UserId", "PreviousUserId")
    }

    override val header: Map<String, String>
        get() {
            val result: MutableMap<String, String> = mutableMapOf()

            result["Content-type"] = "application/json"

            // Copied after the default, so a caller-supplied "Content-type" wins.
            result.putAll(headers)

            return result
        }

    override val base64Headers: Map<String, String>
        get() {

            fun base64Encode(value: String): String? {
                try {
                    val bytes: ByteArray = value.toByteArray(charset("UTF-8"))
                    // Base64.DEFAULT inserts line breaks, which are stripped so the value stays on
                    // one header line.
                    return Base64.encodeToString(bytes, Base64.DEFAULT)
                        .replace("\n", "")
                } catch (e: UnsupportedEncodingException) {
                    Logger.error("", e)
                }
                return null
            }

            fun encodeHeader(headerName: String, value: String): String {
                // Exact, case-sensitive name match; other headers pass through unchanged.
                if (!base64HeaderNames.contains(headerName)) return value

                val encoded = base64Encode(value)
                if (encoded != null) return encoded

                // On failure the raw value is kept, so the header is never dropped.
                Logger.error("Can't encode header to base64 string [$value]")
                return value
            }

            val hash = mutableMapOf<String, String>()

            hash["Content-type"] = "application/json"
            headers.forEach { (key, value) ->
                hash[key] = encodeHeader(key, value)
            }

            return hash
        }

    override val content: ByteArray
        get() = this.body.toByteArray(charset("UTF-8"))

    /**
     * Only the body counts; headers do not affect emptiness.
     */
    override val isEmpty: Boolean
        get() = this.body.isEmpty()

}
