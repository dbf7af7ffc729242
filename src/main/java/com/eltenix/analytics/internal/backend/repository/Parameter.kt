package com.eltenix.analytics.internal.backend.repository

/**
 * Parameter with a key and its values.
 * @property key The parameter key.
 * @property values The parameter values.
 */
internal data class Parameter(var key: String, var values: Map<String, Any>)
