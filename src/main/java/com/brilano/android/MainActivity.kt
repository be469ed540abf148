package com.brilano.android

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.brilano.android.ads.AdMobManager
import com.brilano.android.ads.ConsentManager
import com.brilano.android.navigation.AppNavHost
import com.brilano.android.ui.theme.GaFNTheme

/**
 * The single activity: gathers ad consent and hosts the Compose navigation graph.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val container = (application as GaFNApplication).container

        ConsentManager(this).gatherConsent(this) { canRequestAds ->
            // GaFNApplication starts the SDK at launch; the flag keeps this from starting it again.
            if (canRequestAds && !AdMobManager.initialized) {
                AdMobManager.initialize(applicationContext)
            }
        }

        setContent {
            GaFNTheme {
                AppNavHost(container)
            }
        }
    }
}
