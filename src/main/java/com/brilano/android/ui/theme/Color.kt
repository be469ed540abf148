package com.brilano.android.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app palette (ARGB literals); each value holds the
 * Color value Compose builds from the literal.
 */
val BrandGreen40 = Color(0xFF1B7A63)
val BrandGreen80 = Color(0xFF4CD9B0)
val BrandGreen20 = Color(0xFF0E2F2A)
val Neutral10 = Color(0xFF101414)
val Neutral20 = Color(0xFF1B2120)
val Neutral95 = Color(0xFFF4F7F6)
val Neutral99 = Color(0xFFFCFEFD)
val StatusConnected = Color(0xFF2FBF71)
val StatusConnecting = Color(0xFFE0A72E)
val StatusError = Color(0xFFE0503C)
val ProGold = Color(0xFFD4AF37)
