package com.brilano.android.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Captures a callback and the consent information in either argument order. Used as the failure
 * listener of the consent info update: the callback still gets canRequestAds().
 */
public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Function1<? super Boolean, Unit> onConsentGathered;
    public final ConsentInformation consentInformation;

    public ConsentUpdateFailureListener(Function1<? super Boolean, Unit> onConsentGathered, ConsentInformation consentInformation) {
        this.onConsentGathered = onConsentGathered;
        this.consentInformation = consentInformation;
    }

    /**
     * The argument order is swapped from the other constructor, but the fields are the same, so
     * both build identical objects.
     */
    public ConsentUpdateFailureListener(ConsentInformation consentInformation, Function1<? super Boolean, Unit> onConsentGathered) {
        this.consentInformation = consentInformation;
        this.onConsentGathered = onConsentGathered;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        this.onConsentGathered.invoke(this.consentInformation.canRequestAds());
    }
}
