package com.brilano.android.ads;

import com.brilano.android.MainActivity$$ExternalSyntheticLambda1;

import kotlin.text.MatcherMatchResult;

/**
 * Captures a callback and a match result in either argument order.
 */
public final /* synthetic */ class ConsentManager$$ExternalSyntheticLambda0 {
    public final /* synthetic */ MainActivity$$ExternalSyntheticLambda1 f$1;
    public final /* synthetic */ MatcherMatchResult f$0;

    public /* synthetic */ ConsentManager$$ExternalSyntheticLambda0(MainActivity$$ExternalSyntheticLambda1 mainActivity$$ExternalSyntheticLambda1, MatcherMatchResult matcherMatchResult) {
        this.f$1 = mainActivity$$ExternalSyntheticLambda1;
        this.f$0 = matcherMatchResult;
    }

    /**
     * The argument order is swapped from the other constructor, but the fields are the same, so
     * both build identical objects.
     */
    public /* synthetic */ ConsentManager$$ExternalSyntheticLambda0(MatcherMatchResult matcherMatchResult, MainActivity$$ExternalSyntheticLambda1 mainActivity$$ExternalSyntheticLambda1) {
        this.f$0 = matcherMatchResult;
        this.f$1 = mainActivity$$ExternalSyntheticLambda1;
    }
}
