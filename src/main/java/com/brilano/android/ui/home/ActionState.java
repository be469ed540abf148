/*
 * Immutable value holding three flags for home-screen controls. Its equals, hashCode and toString
 * compare and print by field values, so two instances with the same flags are equal.
 */
package com.brilano.android.ui.home;

/**
 * Bag of UI-control booleans.
 */
public final class ActionState {
    public final boolean isActivating;
    public final boolean isResettingTraffic;
    public final boolean adsEnabledPreference;

    public ActionState(boolean isActivating, boolean isResettingTraffic, boolean adsEnabledPreference) {
        this.isActivating = isActivating;
        this.isResettingTraffic = isResettingTraffic;
        this.adsEnabledPreference = adsEnabledPreference;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionState)) {
            return false;
        }
        ActionState other = (ActionState) o;
        if (isActivating != other.isActivating) {
            return false;
        }
        if (isResettingTraffic != other.isResettingTraffic) {
            return false;
        }
        return adsEnabledPreference == other.adsEnabledPreference;
    }

    @Override
    public int hashCode() {
        // Computes (a*31 + b)*31 + c from Boolean hashes (true 1231, false 1237); all true gives
        // 1231*993 = 1,222,383.
        int result = Boolean.hashCode(isActivating) * 31;
        result = (result + Boolean.hashCode(isResettingTraffic)) * 31;
        return Boolean.hashCode(adsEnabledPreference) + result;
    }

    @Override
    public String toString() {
        return "ActionState(isActivating=" + isActivating + ", isResettingTraffic=" + isResettingTraffic
                + ", adsEnabledPreference=" + adsEnabledPreference + ")";
    }
}
