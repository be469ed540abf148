package com.brilano.android.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.functions.Function0;

/**
 * The SDK's completion listener for AdMobManager.initialize: marks the SDK initialized, then runs
 * the captured Function0.
 */
public final class AdsInitializationListener implements OnInitializationCompleteListener {
    public final Function0 onInitialized;

    public AdsInitializationListener(Function0 onInitialized) {
        this.onInitialized = onInitialized;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The flag turns true only after the SDK reports that initialization has finished.
        AdMobManager.INSTANCE.setInitialized(true);
        this.onInitialized.invoke();
    }
}
