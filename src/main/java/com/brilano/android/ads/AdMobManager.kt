package com.brilano.android.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds

/** Initialises the Google Mobile Ads SDK once per process. */
object AdMobManager {

    @Volatile
    var initialized: Boolean = false

    /** [initialized] turns true, then [onInitialized] runs, once the SDK reports completion. */
    fun initialize(context: Context, onInitialized: () -> Unit = {}) {
        MobileAds.initialize(context, AdsInitializationListener(onInitialized))
    }
}
