package com.brilano.android.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ConsentManager$$ExternalSyntheticLambda2 implements ConsentForm.OnConsentFormDismissedListener {
    public final /* synthetic */ Function1<? super Boolean, Unit> f$0;
    public final /* synthetic */ ConsentInformation f$1;

    public /* synthetic */ ConsentManager$$ExternalSyntheticLambda2(Function1<? super Boolean, Unit> function1, ConsentInformation consentInformation) {
        this.f$0 = function1;
        this.f$1 = consentInformation;
    }

    /**
     * Runs when the consent form is closed or was not needed (formError is then null). The
     * canRequestAds result is passed on to the f$0 callback.
     */
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Boolean canRequestAds = this.f$1.canRequestAds();
        this.f$0.invoke(canRequestAds);
    }
}
