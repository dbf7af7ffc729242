package com.eltenix.analytics.external.people

/**
 * A user's gender; the name is stored, the value is sent.
 */
enum class DTDGender(val value: Int) {
    Unknown(0),
    Male(1),
    Female(2)
}
