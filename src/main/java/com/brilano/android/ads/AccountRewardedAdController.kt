package com.brilano.android.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Loads and shows a rewarded ad for an account action. */
class AccountRewardedAdController {

    private val adUnitId = "ca-app-pub-3940256099942544/5224354917"

    /**
     * [onReward] runs only when the user earns the reward; [onDismiss] runs on every path: the ad
     * dismissed, failed to show or failed to load.
     */
    fun show(activity: Activity, onReward: () -> Unit, onDismiss: () -> Unit) {
        RewardedAd.load(
            activity,
            adUnitId,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            onDismiss()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            onDismiss()
                        }
                    }
                    ad.show(activity) { onReward() }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    onDismiss()
                }
            },
        )
    }
}
