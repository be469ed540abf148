/*
 * Pairs a language tag with its display name as one immutable value.
 */
package com.brilano.android.ui.settings

data class AppLocale(@JvmField val languageTag: String, @JvmField val displayName: String)
