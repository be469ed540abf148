package com.brilano.android.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Shows an interstitial between user actions. The ad is loaded lazily: the first call only starts
 * loading, and each shown ad loads the next one.
 */
class InterstitialAdController {

    private val adUnitId = "ca-app-pub-3940256099942544/1033173712"
    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false

    /**
     * Shows the loaded ad, if any, once the SDK is initialized. [onDone] runs on every path: after
     * the ad is dismissed or fails to show, or at once when no ad is shown.
     */
    fun showIfAllowed(activity: Activity, onDone: () -> Unit) {
        val ad = interstitialAd
        if (!AdMobManager.initialized || ad == null) {
            load(activity)
            onDone()
            return
        }
        interstitialAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onDone()
                load(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onDone()
                load(activity)
            }
        }
        ad.show(activity)
    }

    private fun load(context: Context) {
        if (isLoading || interstitialAd != null || !AdMobManager.initialized) return
        isLoading = true
        InterstitialAd.load(
            context.applicationContext,
            adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    isLoading = false
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoading = false
                }
            },
        )
    }
}
