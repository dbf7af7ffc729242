/*
 * Keeps one PlatformRepository reference in a public final field that is set once by the
 * constructor.
 */
package com.eltenix.analytics.internal.platform.repository.playservice;

import com.eltenix.analytics.internal.platform.repository.PlatformRepository;

public final class PlayServiceHolder {

    public final PlatformRepository repository;

    public PlayServiceHolder(PlatformRepository repository) {
        this.repository = repository;
    }
}
