/*
 * Maps the brand palette onto Material 3 light and dark color schemes. The theme wraps content in
 * a MaterialTheme that picks the dark scheme when the system is in dark mode, and it always uses
 * AppTypography.
 */
package com.brilano.android.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not named here keep the light scheme's defaults from lightColorScheme.
 */
private val LightColors = lightColorScheme(
    primary = BrandGreen40,
    secondary = BrandGreen40,
    background = Neutral99,
    surface = Neutral99,
    surfaceVariant = Neutral95,
    error = StatusError,
)

/**
 * Only the dark scheme sets onPrimary, pairing the light green primary with the darkest brand
 * green for text on it.
 */
private val DarkColors = darkColorScheme(
    primary = BrandGreen80,
    onPrimary = BrandGreen20,
    secondary = BrandGreen80,
    background = Neutral10,
    surface = Neutral10,
    surfaceVariant = Neutral20,
    error = StatusError,
)

/** The app theme: the brand palette (dark with the system) and [AppTypography]. */
@Composable
fun GaFNTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) DarkColors else LightColors,
        typography = AppTypography,
        content = content,
    )
}
