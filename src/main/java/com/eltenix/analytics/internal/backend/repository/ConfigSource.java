package com.eltenix.analytics.internal.backend.repository;

import com.eltenix.analytics.internal.backend.BackendConfig;

/**
 * Parses the response bodies of BackendApi's first four calls.
 */
public interface ConfigSource {

    BackendData getIdentification(String json);

    OfferResponse getOffer(String json);

    BackendConfig getConfig(String json);

    BackendResponse getExperiments(String json);

}
