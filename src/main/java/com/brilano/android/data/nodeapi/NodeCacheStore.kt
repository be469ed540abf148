/*
 * Exposes a private SharedPreferences file opened from the application context, plus a lenient
 * Json parser.
 */
package com.brilano.android.data.nodeapi

import android.content.Context

import kotlinx.serialization.json.Json

class NodeCacheStore(context: Context) {

    internal val prefs = context.applicationContext.getSharedPreferences(
        "node_cache_prefs",
        Context.MODE_PRIVATE,
    )

    companion object {
        // Skips unknown keys and replaces nulls or unknown enum values with property defaults.
        internal val json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }
}
