/*
 * Builds and sends one HTTP request and turns the outcome into a Response value instead of
 * throwing. send asks UrlProvider for the URL, opens an HttpURLConnection, writes the body only
 * for POST, connects, then chooses a Response by status code. readResponse turns a 200 or 202 body
 * into text. describe builds the log text and reads urlToDebug, which send sets first. Every
 * exception inside send, including a null status message, becomes ResponseDataReadError.
 */
package com.eltenix.analytics.internal.network.request.platform

import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.network.IRequest
import com.eltenix.analytics.internal.network.IRequestContent
import com.eltenix.analytics.internal.network.Response
import com.eltenix.analytics.internal.network.request.RequestMethod
import com.eltenix.analytics.internal.utils.JsonPretty

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Objects

internal class HttpRequest(
    private val urlProvider: UrlProvider,
    private val method: RequestMethod,
    private val content: IRequestContent,
    private val contentUuid: String
) : IRequest {
    /**
     * Null until send runs, then holds the URL of the latest send; describe prints it, so log text
     * from before the first send shows a null URL.
     */
    internal var urlToDebug: URL? = null
    override fun send(): Response {
        var connection: HttpURLConnection? = null
        var response: Response? = null
        try {
            urlToDebug = urlProvider.url()
            // A null URL or a non-HTTP connection gives null here, which skips the whole block and
            // makes send return ResponseConnectionNull.
            connection = urlToDebug?.openConnection() as? HttpURLConnection
            if (connection != null) {
                connection.readTimeout = 10_000
                connection.connectTimeout = 60_000

                // The body and its headers go out before connect(), since request properties and
                // output must be set before the connection is opened.
                if (method == RequestMethod.POST) {
                    connection.requestMethod = "POST"
                    writeBody(connection)
                } else {
                    connection.requestMethod = "GET"
                }

                connection.connect()

                // 422 gives DoNotRetryIdentification, 200 and 202 read the body, and any other
                // code gives ResponseError; a null responseMessage makes requireNonNull throw,
                // which the catch below turns into ResponseDataReadError.
                when (connection.responseCode) {
                    // 422 Unprocessable Entity
                    422 -> return Response.DoNotRetryIdentification(connection.responseCode)
                    HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_ACCEPTED -> {
                        // A 200 whose inputStream is null falls back to ResponseInputNull; only a
                        // non-null stream is logged and read.
                        response = connection.inputStream?.let {
                            Logger.debug(describe(method, content))
                            readResponse(it)
                        } ?: Response.ResponseInputNull
                    }
                    else -> return Response.ResponseError(
                        connection.responseCode,
                        Objects.requireNonNull(connection.responseMessage),
                        describe(method, content)
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error(describe(method, content))
            connection?.disconnect()
            return Response.ResponseDataReadError(e.message)
        } finally {
            // This runs after every return above as well, closing the error stream for codes of
            // 400 and up and the input stream otherwise; failures here, including reading
            // responseCode on a broken connection, are ignored.
            connection?.apply {
                try {
                    if (responseCode >= 400) {
                        errorStream?.close()
                    } else {
                        inputStream?.close()
                    }
                } catch (e: Exception) {
                    //ignore
                }
                disconnect()
            }
        }
        return response ?: Response.ResponseConnectionNull
    }
    private fun writeBody(connection: HttpURLConnection) {
        // With empty content, no headers, output flag or bytes are sent, so a POST goes out with
        // no body.
        if (content.isEmpty()) {
            return
        }

        val base64Headers = content.base64Headers
        // Only base64Headers become request properties; content.header appears in describe but is
        // not set on the connection.
        base64Headers.keys.forEach { key ->
            connection.setRequestProperty(key, base64Headers[key])
        }
        // doOutput must be true before outputStream is requested, or the connection refuses to
        // give one.
        connection.doOutput = true
        connection.outputStream.write(content.content)
        connection.outputStream.flush()
        connection.outputStream.close()
    }
    private fun readResponse(stream: InputStream): Response {
        return try {
            val buf = ByteArray(4096)
            val output = ByteArrayOutputStream()
            while (true) {
                // read returns -1 at end of stream, which ends the loop; a 5000-byte body is read
                // as 4096 bytes, then 904, then -1.
                val bytes = stream.read(buf)
                if (bytes <= 0) {
                    break
                }
                output.write(buf, 0, bytes)
            }
            val res = output.toByteArray().toString(Charsets.UTF_8)
            Response.ResponseResult(res)
        } catch (e: IOException) {
            Response.ResponseDataReadError(e.message)
        }
    }
    private fun describe(method: RequestMethod, content: IRequestContent): String {
        // Each header becomes a tab-indented "key: value" line, and lines are joined with a comma
        // and newline; an empty map gives an empty string.
        val headers = content.header.map {
            "\t\t${it.key}: ${it.value}"
        }.joinToString(",\n")

        val base64Headers = content.base64Headers.map {
            "\t\t${it.key}: ${it.value}"
        }.joinToString(",\n")

        // The UUID line is left out entirely when contentUuid is empty.
        val uuidLine = if (contentUuid.isNotEmpty()) {
            " Content UUID: $contentUuid\n"
        } else ""

        return StringBuilder("[Network Module] \n Method: ")
            .append(method.name)
            .append("\n URL: ").append(urlToDebug)
            .append("\n Headers: \n").append(headers)
            .append("\n EncodedHeaders: \n").append(base64Headers)
            .append('\n')
            .append(uuidLine)
            .append(" Content: ")
            .append(JsonPretty.toPrettyJson(content.content.toString(Charsets.UTF_8)))
            .append('\n')
            .toString()
    }
}
