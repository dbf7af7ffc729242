package com.eltenix.analytics.internal.backend.repository;

import com.eltenix.analytics.external.anticheat.DTDVerifyResponse;
import com.eltenix.analytics.internal.backend.BackendConfig;
import com.eltenix.analytics.internal.modues.messaging.objects.MessagingResponse;

import org.json.JSONException;

/**
 * Backend calls that each take an explicit BackendMessage of parameters. ConfigSource parses the
 * response bodies of the first four.
 */
public interface BackendApi {

    BackendData getIdentification(String appId, BackendMessage params);

    OfferResponse getOffer(String appId, BackendMessage params);

    BackendConfig getConfig(String appId, BackendMessage params);

    BackendResponse getExperiments(String appId, BackendMessage params);

    DTDVerifyResponse verify(String appId, BackendMessage params);

    ReportResult sendReport(String appId, BackendMessage params, String requestIdentifier);

    /**
     * This is the only call here declared to throw JSONException to its caller.
     */
    MessagingResponse fetchMessage(String appId, BackendMessage params) throws JSONException;

}
