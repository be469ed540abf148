package com.brilano.android.ads

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Gathers ad consent through the User Messaging Platform before any ad is requested. */
class ConsentManager(context: Context) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /**
     * Updates the consent information and shows the consent form when one is required. Every
     * outcome ends in [onConsentGathered] with the current canRequestAds().
     */
    fun gatherConsent(activity: Activity, onConsentGathered: (Boolean) -> Unit) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity,
                    ConsentFormDismissedListener(onConsentGathered, consentInformation),
                )
            },
            ConsentUpdateFailureListener(onConsentGathered, consentInformation),
        )
    }
}
