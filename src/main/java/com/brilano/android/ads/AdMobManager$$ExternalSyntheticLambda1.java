package com.brilano.android.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.functions.Function0;

/**
 * The SDK's completion listener for AdMobManager.initialize: marks the SDK initialized, then runs
 * the captured Function0.
 */
public final /* synthetic */ class AdMobManager$$ExternalSyntheticLambda1 implements OnInitializationCompleteListener {
    public final /* synthetic */ Function0 f$0;

    public /* synthetic */ AdMobManager$$ExternalSyntheticLambda1(Function0 function0) {
        this.f$0 = function0;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The flag turns true only after the SDK reports that initialization has finished.
        AdMobManager.INSTANCE.setInitialized(true);
        this.f$0.invoke();
    }
}
