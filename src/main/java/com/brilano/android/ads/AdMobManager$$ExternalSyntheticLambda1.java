package com.brilano.android.ads;

import kotlin.jvm.functions.Function0;

/**
 * Captures one Function0 and only stores it.
 */
public final /* synthetic */ class AdMobManager$$ExternalSyntheticLambda1 {
    public final /* synthetic */ Function0 f$0;

    public /* synthetic */ AdMobManager$$ExternalSyntheticLambda1(Function0 function0) {
        this.f$0 = function0;
    }
}
