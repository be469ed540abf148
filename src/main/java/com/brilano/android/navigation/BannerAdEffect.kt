/*
 * Creates at most one banner AdView and keeps it in the container's bannerAdController, which the
 * home destination also reads: controller.view holds the view from creation on, while _adView
 * receives it only once an ad has loaded.
 */
package com.brilano.android.navigation

import android.app.Activity
import androidx.compose.runtime.State
import com.brilano.android.AppContainer
import com.brilano.android.ui.home.HomeUiState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the home screen's banner ad, sized to the screen width, when ads are enabled and no
 * banner has been created yet.
 */
suspend fun CoroutineScope.bannerAdEffect(activity: Activity?, homeUiState: State<HomeUiState>, screenWidthDp: Int, container: AppContainer) {
    if (homeUiState.value.showAds) {
        if (activity != null) {
            // The width passed is screenWidthDp minus 40, so a 400 dp screen asks for a 360 dp
            // adaptive banner.
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, screenWidthDp - 40)
            val controller = container.bannerAdController
            if (controller.view == null) {
                val view = AdView(activity.applicationContext)
                view.adUnitId = controller.adUnitId
                view.setAdSize(adSize)
                view.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        controller._adView.value = view
                    }
                }
                // Stored before loadAd, so a rerun during loading finds a view and skips creating
                // another.
                controller.view = view
                view.loadAd(AdRequest.Builder().build())
            }
        }
    }
}
