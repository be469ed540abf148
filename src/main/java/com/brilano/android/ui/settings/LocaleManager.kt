package com.brilano.android.ui.settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

/**
 * Languages offered by the language picker, and applying the chosen one through
 * AppCompat's per-app locale support.
 */
object LocaleManager {

    /**
     * Names are written in their own language so they read correctly under any active locale.
     */
    val supportedLocales: List<AppLocale> = listOf(
        AppLocale("en", "English"),
        AppLocale("zh", "\u4E2D\u6587"),
        AppLocale("ru", "\u0420\u0443\u0441\u0441\u043A\u0438\u0439"),
        AppLocale("es", "Espa\u00F1ol"),
        AppLocale("pt", "Portugu\u00EAs"),
    )

    /**
     * Applies [languageTag] as the app's UI locale, or restores the system locale when
     * the tag is null or blank.
     */
    fun setAppLocale(languageTag: String?) {
        // Blank counts as unset, so it yields the empty list, which follows the system locale.
        val normalized = languageTag?.takeIf { it.isNotBlank() }
        val target = normalized
            ?.let { LocaleListCompat.forLanguageTags(it) }
            ?: LocaleListCompat.getEmptyLocaleList()
        AppCompatDelegate.setApplicationLocales(target)
    }
}
