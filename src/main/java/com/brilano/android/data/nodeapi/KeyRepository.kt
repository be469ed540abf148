package com.brilano.android.data.nodeapi

import android.content.Context
import android.content.SharedPreferences

/** Stores the account key under "gafn_key". */
class KeyRepository(context: Context) {

    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("gafn_prefs", Context.MODE_PRIVATE)

    fun getKey(): String? = prefs.getString("gafn_key", null)

    fun setKey(key: String) {
        prefs.edit().putString("gafn_key", key).apply()
    }
}
