// Stand-in for the User Messaging Platform SDK (not served by any registry): only the members the app calls.
package com.google.android.ump;

public class FormError {
}
