package com.brilano.android.data.nodeapi

import kotlinx.serialization.json.Json

object NodeApiClient {

    // Coincide con el parámetro de consulta "key=" y su valor.
    val KEY_QUERY_PARAM_REGEX = Regex("key=[^&\\s\"]+")

    /**
     * Unknown fields are skipped, and nulls or unknown enum values fall back to property defaults.
     */
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

}
