package com.brilano.android.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Captures a callback and the consent information in either argument order. Used as the failure
 * listener of the consent info update: the callback still gets canRequestAds().
 */
public final /* synthetic */ class ConsentManager$$ExternalSyntheticLambda0 implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final /* synthetic */ Function1<? super Boolean, Unit> f$1;
    public final /* synthetic */ ConsentInformation f$0;

    public /* synthetic */ ConsentManager$$ExternalSyntheticLambda0(Function1<? super Boolean, Unit> function1, ConsentInformation consentInformation) {
        this.f$1 = function1;
        this.f$0 = consentInformation;
    }

    /**
     * The argument order is swapped from the other constructor, but the fields are the same, so
     * both build identical objects.
     */
    public /* synthetic */ ConsentManager$$ExternalSyntheticLambda0(ConsentInformation consentInformation, Function1<? super Boolean, Unit> function1) {
        this.f$0 = consentInformation;
        this.f$1 = function1;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        this.f$1.invoke(this.f$0.canRequestAds());
    }
}
