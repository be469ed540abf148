/*
 * Immutable value pairing two integer resource ids. Equality and hashing are by value, so sections
 * built from the same ids compare equal.
 */
package com.brilano.android.ui.home;

/**
 * Advertising disclosure copy: the title and body string resources of one section.
 */
public final class DisclosureSection {
    public final int titleRes;
    public final int bodyRes;

    public DisclosureSection(int titleRes, int bodyRes) {
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisclosureSection)) {
            return false;
        }
        DisclosureSection other = (DisclosureSection) o;
        if (titleRes != other.titleRes) {
            return false;
        }
        return bodyRes == other.bodyRes;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so the hash is titleRes*31 + bodyRes. For
        // example, (1, 2) gives 33, as does (0, 33); equals still tells these apart.
        int result = Integer.hashCode(titleRes) * 31;
        return Integer.hashCode(bodyRes) + result;
    }

    @Override
    public String toString() {
        return "DisclosureSection(titleRes=" + titleRes + ", bodyRes=" + bodyRes + ")";
    }
}
