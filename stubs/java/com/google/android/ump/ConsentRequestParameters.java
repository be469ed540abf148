// Stand-in for the User Messaging Platform SDK (not served by any registry): only the members the app calls.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
