package com.eltenix.analytics.internal.backend.repository;

import com.eltenix.analytics.external.anticheat.DTDVerifyResponse;
import com.eltenix.analytics.internal.backend.BackendConfig;
import com.eltenix.analytics.internal.modues.messaging.objects.MessagingResponse;

import org.json.JSONException;

/**
 * Backend calls that each take an explicit BackendMessage of parameters. ConfigSource offers the
 * first four lookups keyed by user id alone.
 */
public interface BackendApi {

    BackendData getAbTests(String userId, BackendMessage params);

    OfferResponse getReport(String userId, BackendMessage params);

    BackendConfig getConfig(String userId, BackendMessage params);

    BackendResponse getBackendResponse(String userId, BackendMessage params);

    DTDVerifyResponse verify(String receiptId, BackendMessage params);

    ReportResult createRequestBuilder(String userId, BackendMessage params, String endpoint);

    /**
     * This is the only call here declared to throw JSONException to its caller.
     */
    MessagingResponse fetchMessage(String userId, BackendMessage params) throws JSONException;

}
