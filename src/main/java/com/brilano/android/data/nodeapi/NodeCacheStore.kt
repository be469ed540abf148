package com.brilano.android.data.nodeapi

import android.content.Context

import kotlinx.serialization.json.Json

class NodeCacheStore(context: Context) {

    /**
     * Uses applicationContext so no Activity is retained; MODE_PRIVATE keeps the file to this app.
     */
    private val prefs = context.applicationContext.getSharedPreferences(
        "node_cache_prefs",
        Context.MODE_PRIVATE,
    )

    companion object {
        private val json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }
}
