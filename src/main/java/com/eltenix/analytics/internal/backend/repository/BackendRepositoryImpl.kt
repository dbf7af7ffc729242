/*
 * Sends backend requests and turns each reply into a typed result. Every public method posts to a
 * fixed path under getBaseUrl, adds appId as a query parameter, encodes the message's data and
 * identifiers into the body, then builds and sends the request and maps the returned Response
 * subtype to its own result type. Successful bodies go to the ConfigSource parser, except for
 * receipt verification and messaging, which read the JSON here, and reports, which ignore the
 * body.
 */
package com.eltenix.analytics.internal.backend.repository

import com.eltenix.analytics.external.anticheat.DTDReceiptStatus
import com.eltenix.analytics.external.anticheat.DTDVerifyResponse
import com.eltenix.analytics.internal.backend.BackendConfig
import com.eltenix.analytics.internal.backend.ConfigErr
import com.eltenix.analytics.internal.backend.ConfigNoConnection
import com.eltenix.analytics.internal.backend.repository.json.RequestBodyEncoder
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.modues.messaging.objects.MessageResponse
import com.eltenix.analytics.internal.modues.messaging.objects.MessagingButton
import com.eltenix.analytics.internal.modues.messaging.objects.MessagingCategory
import com.eltenix.analytics.internal.network.INetwork
import com.eltenix.analytics.internal.network.Response
import org.json.JSONException
import org.json.JSONObject

internal class BackendRepositoryImpl(
    private val network: INetwork,
    private val bodyEncoder: RequestBodyEncoder,
    private val parser: ConfigSource
) : BackendApi {

    /**
     * Returns a value on the failure paths too: HTTP errors become ReceiptServerError, and other
     * Response kinds or exceptions from sending or parsing become ReceiptInternalError.
     */
    override fun verify(
        appId: String,
        message: BackendMessage,
    ): DTDVerifyResponse {
        val r = network.post("${getBaseUrl()}/v2/verify/payment")
        r.setQueryParam("appId", appId)
        r.setContent(bodyEncoder.encode(message.data, message.identifiers))

        val request = r.build()
        // Only send and the reply parsing are guarded; post, setQueryParam, body encoding and
        // build above run outside this block, so their exceptions reach the caller.
        try {
            val response = request.send()

            return when (response) {
                is Response.ResponseResult -> {
                    val jsonObject = JSONObject(response.result)
                    // getLong throws JSONException when status is missing or not numeric, and the
                    // catch below turns that into ReceiptInternalError.
                    val status = jsonObject.getLong("status")
                    // isNull is true both for an absent key and for a JSON null, so either case
                    // gives an empty string, not null; only the failure branches pass null.
                    val verificationResult =
                        if (jsonObject.isNull("verificationResult")) {
                            ""
                        } else {
                            jsonObject.getString("verificationResult")
                        }
                    val resp = DTDVerifyResponse(
                        when (status) {
                            0L -> DTDReceiptStatus.ReceiptValid
                            1L -> DTDReceiptStatus.ReceiptNotValid
                            2L -> DTDReceiptStatus.ReceiptServerError
                            else -> DTDReceiptStatus.ReceiptServerError
                        },
                        verificationResult
                    )
                    Logger.info("[Backend Module] Receipt verification result: \n\t$resp", null)
                    return resp
                }
                is Response.ResponseError -> {
                    // The server answered with an error code, so this is reported as
                    // ReceiptServerError; Response kinds without a branch fall to the one below as
                    // ReceiptInternalError.
                    Logger.error(
                        "[Backend Module] Failed to send receipt, status code: ${response.responseCode}",
                        null
                    )
                    return DTDVerifyResponse(DTDReceiptStatus.ReceiptServerError, null)
                }
                else -> {
                    Logger.error("[Backend Module] Failed to send receipt")
                    return DTDVerifyResponse(DTDReceiptStatus.ReceiptInternalError, null)
                }
            }
        } catch (e: Exception) {
            Logger.error(
                "[Backend Module] Can't build request for verification of receipt. Error:",
                e
            )
            return DTDVerifyResponse(DTDReceiptStatus.ReceiptInternalError, null)
        }
    }

    /**
     * Nothing is caught here, unlike verify: a missing required field throws JSONException to the
     * caller, and any non-result Response yields an empty MessageResponse.
     */
    @Throws(JSONException::class)
    override fun fetchMessage(appId: String, message: BackendMessage): MessageResponse {
        val r = network.post("${getBaseUrl()}/v2/messaging/config")
        r.setQueryParam("appId", appId)
        r.setContent(bodyEncoder.encode(message.data, message.identifiers))

        return when (val response = r.build().send()) {
            is Response.ResponseResult -> {
                val messageResponse = MessageResponse()

                val rJSon: JSONObject = JSONObject(response.result).getJSONObject("pushCategories")

                // Required field; throws if missing
                rJSon.getLong("version")
                // Categories keep the array order, and one with no buttons is still added; for
                // example [{"id":"a","buttons":[]}] gives one category with an empty button list.
                val catJSON = rJSon.getJSONArray("categories")
                val length = catJSON.length()

                if(length > 0)
                    for (k in 0..length - 1) {
                        val js: JSONObject = catJSON.getJSONObject(k)
                        val id = js.getString("id")
                        val buttonsJSon = js.getJSONArray("buttons")

                        val buttonsArray = ArrayList<MessagingButton>()
                        val l = buttonsJSon.length()
                        if(l > 0)
                            for (b in 0..l - 1) {
                                // The cast throws ClassCastException if a buttons element is not a
                                // JSON object.
                                val jsButton: JSONObject = buttonsJSon.get(b) as JSONObject

                                val button = MessagingButton(
                                    jsButton.getString("id"),
                                    jsButton.getString("activationMode"),
                                    jsButton.getString("text")
                                )

                                buttonsArray.add(button)
                            }

                        val category = MessagingCategory(
                            id,
                            buttonsArray
                        )

                        messageResponse.categories.add(category)
                    }

                messageResponse
            }
            else -> MessageResponse()
        }
    }

    /**
     * Data-read failures, a null connection and HTTP errors all map to ConfigNoConnection, and
     * only the HTTP error is logged; any other Response kind gives ConfigErr.
     */
    override fun getConfig(appId: String, message: BackendMessage): BackendConfig {
        val r = network.post("${getBaseUrl()}/v2/analytics/config")
        r.setQueryParam("appId", appId)
        r.setContent(bodyEncoder.encode(message.data, message.identifiers))

        return when (val response = r.build().send()) {
            is Response.ResponseResult -> {
                parser.getConfig(response.result)
            }
            is Response.ResponseDataReadError -> ConfigNoConnection
            is Response.ResponseConnectionNull -> ConfigNoConnection
            is Response.ResponseError -> {
                Logger.error("${response.responseCode} ${response.responseMessage}", null)
                ConfigNoConnection
            }
            else -> {
                ConfigErr
            }
        }
    }

    /**
     * A null connection has no branch here, unlike getConfig, so it falls to
     * IdentificationUnknown; an HTTP error keeps its code and message in UserDataError.
     */
    override fun getIdentification(appId: String, message: BackendMessage): BackendData {
        val r = network.post("${getBaseUrl()}/v2/analytics/identification")
        r.setQueryParam("appId", appId)
        r.setContent(bodyEncoder.encode(message.data, message.identifiers))

        return when (val response = r.build().send()) {
            is Response.ResponseResult -> {
                parser.getIdentification(response.result)
            }
            is Response.DoNotRetryIdentification -> {
                IdentificationNoRetry
            }
            is Response.ResponseDataReadError -> {
                UserDataReadError
            }
            is Response.ResponseError -> {
                UserDataError(response.responseCode, response.responseMessage)
            }
            else -> {
                IdentificationUnknown
            }
        }
    }

    /**
     * Each named failure kind, DoNotRetryIdentification included, gives ExperimentsEmpty; only
     * Response kinds without a branch give ExperimentsUnknown.
     */
    override fun getExperiments(appId: String, message: BackendMessage): BackendResponse {
        val r = network.post("${getBaseUrl()}/v2/remoteconfig/experiments")
        r.setQueryParam("appId", appId)
        r.setContent(bodyEncoder.encode(message.data, message.identifiers))

        return when (val response = r.build().send()) {
            is Response.ResponseResult -> parser.getExperiments(response.result)
            is Response.ResponseDataReadError -> ExperimentsEmpty
            is Response.ResponseConnectionNull -> ExperimentsEmpty
            is Response.ResponseError -> {
                Logger.error("${response.responseCode} ${response.responseMessage}", null)
                ExperimentsEmpty
            }
            is Response.DoNotRetryIdentification -> ExperimentsEmpty
            else -> ExperimentsUnknown
        }
    }

    /**
     * Maps like getExperiments, except that DoNotRetryIdentification has no branch, so it yields
     * OfferUnknown rather than OfferEmpty.
     */
    override fun getOffer(appId: String, message: BackendMessage): OfferResponse {
        val r = network.post("${getBaseUrl()}/v2/remoteconfig/offer")
        r.setQueryParam("appId", appId)
        r.setContent(bodyEncoder.encode(message.data, message.identifiers))

        return when (val response = r.build().send()) {
            is Response.ResponseResult -> parser.getOffer(response.result)
            is Response.ResponseDataReadError -> OfferEmpty
            is Response.ResponseConnectionNull -> OfferEmpty
            is Response.ResponseError -> {
                Logger.error("${response.responseCode} ${response.responseMessage}", null)
                OfferEmpty
            }
            else -> OfferUnknown
        }
    }

    /**
     * Only this request sets a request identifier, which also tags the failure log lines; a
     * successful reply's body is not read, and every other Response kind returns ReportFailure.
     */
    override fun sendReport(
        appId: String,
        message: BackendMessage,
        requestIdentifier: String
    ): ReportResult {
        val r = network.post("${getBaseUrl()}/v2/analytics/report")
        r.setQueryParam("appId", appId)
        r.setContent(bodyEncoder.encode(message.data, message.identifiers))
        r.setRequestIdentifier(requestIdentifier)

        return when (val response = r.build().send()) {
            is Response.ResponseResult -> ReportResult.ReportSuccess
            is Response.ResponseError -> {
                Logger.error(response.failedPackage)
                Logger.error(
                        "Failed to send Report [$requestIdentifier] with status code: " +
                                "${response.responseCode} ${response.responseMessage}",
                        null
                )
                ReportResult.ReportFailure
            }
            is Response.ResponseDataReadError -> {
                Logger.error(
                        "Report [$requestIdentifier] submission failed: ${response.message}"
                )
                ReportResult.ReportFailure
            }
            else -> ReportResult.ReportFailure
        }
    }

    /**
     * Every endpoint path above is appended to this single fixed base, so changing it moves all
     * requests at once.
     */
    private fun getBaseUrl(): String = "https://statgw.example"
}
