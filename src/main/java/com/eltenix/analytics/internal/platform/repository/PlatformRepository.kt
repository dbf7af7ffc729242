package com.eltenix.analytics.internal.platform.repository

/**
 * The platform repository that PlayServiceHolder keeps.
 */
interface PlatformRepository
