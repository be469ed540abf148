/*
 * Builds the app's Material 3 typography once, when the file's top-level values initialize. Six
 * text styles are made from one font family and assigned to six Material roles.
 */
package com.brilano.android.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * run evaluates the block a single time, and its last expression, the Typography, becomes the
 * value.
 */
val AppTypography: Typography = run {
    // Every style uses the platform default font family; only size, weight and line height
    // differ.
    val family = FontFamily.Default
    val semiBold = FontWeight.SemiBold
    // Each line height is the font size plus 6 sp, e.g. 26 sp text on 32 sp lines and 16 sp text
    // on 22 sp lines; medium14 is the only exception.
    val semiBold26 = TextStyle(fontSize = 26.sp, fontWeight = semiBold, fontFamily = family, lineHeight = 32.sp)
    val semiBold20 = TextStyle(fontSize = 20.sp, fontWeight = semiBold, fontFamily = family, lineHeight = 26.sp)
    val medium = FontWeight.Medium
    val medium16 = TextStyle(fontSize = 16.sp, fontWeight = medium, fontFamily = family, lineHeight = 22.sp)
    val normal = FontWeight.Normal
    val normal16 = TextStyle(fontSize = 16.sp, fontWeight = normal, fontFamily = family, lineHeight = 22.sp)
    val normal14 = TextStyle(fontSize = 14.sp, fontWeight = normal, fontFamily = family, lineHeight = 20.sp)
    // Tighter than normal14: the same 14 sp text gets 18 sp lines instead of 20.
    val medium14 = TextStyle(fontSize = 14.sp, fontWeight = medium, fontFamily = family, lineHeight = 18.sp)
    // Only these six roles are set, so every other role keeps the Material default style.
    Typography(
        headlineMedium = semiBold26,
        titleLarge = semiBold20,
        titleMedium = medium16,
        bodyLarge = normal16,
        bodyMedium = normal14,
        labelLarge = medium14,
    )
}
