package com.brilano.android.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Function1<? super Boolean, Unit> onConsentGathered;
    public final ConsentInformation consentInformation;

    public ConsentFormDismissedListener(Function1<? super Boolean, Unit> onConsentGathered, ConsentInformation consentInformation) {
        this.onConsentGathered = onConsentGathered;
        this.consentInformation = consentInformation;
    }

    /**
     * Runs when the consent form is closed or was not needed (formError is then null). The
     * canRequestAds result is passed on to onConsentGathered.
     */
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Boolean canRequestAds = this.consentInformation.canRequestAds();
        this.onConsentGathered.invoke(canRequestAds);
    }
}
