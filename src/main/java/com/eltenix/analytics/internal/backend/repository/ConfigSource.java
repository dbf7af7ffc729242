package com.eltenix.analytics.internal.backend.repository;

import com.eltenix.analytics.internal.backend.BackendConfig;

/**
 * Same first four lookups as BackendApi, without a BackendMessage argument.
 */
public interface ConfigSource {

    BackendData getAbTests(String userId);

    OfferResponse getReport(String userId);

    BackendConfig getConfig(String userId);

    BackendResponse getBackendResponse(String userId);

}
