package com.eltenix.analytics.internal.domain.events.people

/**
 * Base of the people parameter kinds (string, long, gender, boolean, double, empty).
 */
abstract class PeopleParameter

data class PeopleParameterBoolean(@JvmField var value: Boolean) : PeopleParameter()

data class PeopleParameterDouble(@JvmField var value: Double) : PeopleParameter()
