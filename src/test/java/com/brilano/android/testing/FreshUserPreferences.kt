package com.brilano.android.testing

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The user-preferences DataStore (a `preferencesDataStore` delegate) is process-wide and would carry one test's
 * preferences into the next test's app: before each test's app is created, the delegate forgets its instance.
 */
class FreshUserPreferences : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val delegate = Class.forName("com.brilano.android.data.local.UserPreferencesKt")
            .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
    }
}
