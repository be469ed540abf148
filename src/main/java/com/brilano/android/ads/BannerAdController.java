/*
 * Holds a banner ad unit id and publishes the current AdView through a read-only StateFlow. That
 * flow wraps the mutable _adView flow, which starts as null.
 */
package com.brilano.android.ads;

import com.google.android.gms.ads.AdView;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BannerAdController {
    public final MutableStateFlow<AdView> _adView;
    public final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    public final StateFlow<AdView> adView;
    public AdView view;

    public BannerAdController() {
        this._adView = StateFlowKt.MutableStateFlow(null);
        // Collectors of adView can read the value but cannot set it; only writes to _adView change
        // it.
        this.adView = FlowKt.asStateFlow(this._adView);
    }
}
