/*
 * Converts a people-property map to and from a JSON array of single-key objects, the form stored
 * in PeopleCard's json column. parseParameters picks a PeopleParameter subtype from each value's
 * runtime type and a few key names. serializeParameters writes each entry as its own object. put
 * turns integer values into LongParameter.
 */
package com.eltenix.analytics.internal.domain.events.people

import com.eltenix.analytics.external.people.DTDGender

import org.json.JSONArray
import org.json.JSONObject

internal fun parseParameters(jsonString: String): MutableMap<String, PeopleParameter> {
    val params = mutableMapOf<String, PeopleParameter>()

    // An empty string or "[]" gives an empty map. Any other text that is not a JSON array makes
    // the JSONArray constructor throw JSONException.
    if (jsonString == "" || jsonString == "[]")
        return params

    val newArray = JSONArray(jsonString)
    for (k in 0 until newArray.length()) {
        // Each element must be an object, or the cast throws ClassCastException. A key repeated
        // across objects keeps its last value, so [{"a":1},{"a":2}] yields a=2.
        val obj = newArray.get(k) as JSONObject
        val keys = obj.keys()
        while (keys.hasNext()) {
            val n = keys.next()
            // JSON null becomes PeopleParameterEmpty instead of being dropped.
            if (obj.isNull(n)) {
                params[n] = PeopleParameterEmpty()
                continue
            }
            val v = obj.get(n)
            // org.json parses 5 as an integer type and 5.5 as Double. Integer and Long both go
            // through put. Nested objects, arrays and other types add no entry.
            when (v) {
                is Double -> params[n] = PeopleParameterDouble(v)
                is Long -> put(n, v, params)
                is Boolean -> {
                    if (n == "cheater") {
                        if (!v)
                            params[n] = PeopleParameterBoolean(false)
                        else
                            params[n] = PeopleParameterBoolean(true)
                    } else
                        params[n] = PeopleParameterBoolean(v)
                }
                is String -> {
                    // The value must match a DTDGender name exactly. Any other string, such as a
                    // lowercase name, adds no entry for gender.
                    if (n == "gender") {
                        if (v == DTDGender.Unknown.name)
                            params[n] = GenderParameter(DTDGender.Unknown)
                        if (v == DTDGender.Male.name)
                            params[n] = GenderParameter(DTDGender.Male)
                        if (v == DTDGender.Female.name)
                            params[n] = GenderParameter(DTDGender.Female)
                    } else
                        params[n] = PeopleParameterString(v)
                }
                is Int -> put(n, v, params)
            }

        }
    }

    return params
}

/**
 * Each entry becomes its own one-key object, so {age=LongParameter(30)} gives [{"age":30}], which
 * parseParameters reads back. The map's iteration order sets the array order.
 */
internal fun serializeParameters(parameters: MutableMap<String, PeopleParameter>): String {
    val newArray = JSONArray()
    parameters.forEach { (key, param) ->
        when(param){
            is PeopleParameterString -> newArray.put(JSONObject().accumulate(key, param.value))
            is LongParameter -> newArray.put(JSONObject().accumulate(key, param.value))
            is GenderParameter -> newArray.put(JSONObject().accumulate(key, param.gender))
            is PeopleParameterBoolean -> newArray.put(JSONObject().accumulate(key, param.value))
            is PeopleParameterDouble -> newArray.put(JSONObject().accumulate(key, param.value))
            is PeopleParameterEmpty -> newArray.put(JSONObject().accumulate(key, JSONObject.NULL))
        }
    }
    return newArray.toString()
}

/**
 * Any Number is narrowed with toLong, so an Int 30 becomes LongParameter(30). A non-number throws
 * a plain Exception.
 */
internal fun put(name: String, v: Any, params: MutableMap<String, PeopleParameter>) {
    if (name == "age")
        params[name] = LongParameter(
            listOf(v).map {
                if (it is Number) return@map it.toLong()
                else throw Exception("not a number")
            }.first()
        )
    else
        params[name] = LongParameter(
            listOf(v).map {
                if (it is Number) return@map it.toLong()
                else throw Exception("not a number")
            }.first()
        )
}
