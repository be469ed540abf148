package com.brilano.android.ads;

import com.brilano.android.MainActivity$$ExternalSyntheticLambda1;
import com.google.android.gms.internal.consent_sdk.zzj;

import kotlin.text.MatcherMatchResult;

public final /* synthetic */ class ConsentManager$$ExternalSyntheticLambda2 {
    public final /* synthetic */ MainActivity$$ExternalSyntheticLambda1 f$0;
    public final /* synthetic */ MatcherMatchResult f$1;

    public /* synthetic */ ConsentManager$$ExternalSyntheticLambda2(MainActivity$$ExternalSyntheticLambda1 mainActivity$$ExternalSyntheticLambda1, MatcherMatchResult matcherMatchResult) {
        this.f$0 = mainActivity$$ExternalSyntheticLambda1;
        this.f$1 = matcherMatchResult;
    }

    /**
     * f$1.input must be a zzj or the cast throws. Its canRequestAds result is passed on to the f$0
     * callback.
     */
    public final void onConsentFormDismissed() {
        Boolean canRequestAds = ((zzj) this.f$1.input).canRequestAds();
        this.f$0.invoke(canRequestAds);
    }
}
