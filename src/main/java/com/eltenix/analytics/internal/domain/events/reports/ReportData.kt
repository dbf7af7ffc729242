package com.eltenix.analytics.internal.domain.events.reports

/**
 * One package of report data, as ReportSerializer writes it.
 */
class ReportData(
    @JvmField val language: String,
    @JvmField val appVersion: String?,
    @JvmField val appBuildVersion: String?,
    @JvmField val sdkVersion: String,
    @JvmField val sdkCodeVersion: Long,
    @JvmField val bundle: String?,
    @JvmField val engine: String,
    @JvmField val installationSource: String,
    @JvmField val events: List<String>?
)
