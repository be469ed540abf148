package com.brilano.android.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.DefaultFontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;

import kotlin.math.MathKt;

public abstract class TypeKt {
    public static final Typography AppTypography;

    static {
        // Every style uses the platform default font family; only size, weight and line height
        // differ.
        DefaultFontFamily family = SystemFontFamily.Default;
        FontWeight semiBold = FontWeight.SemiBold;
        TextStyle semiBold26 = new TextStyle(0L, MathKt.getSp(26), semiBold, family, 0L, 0, MathKt.getSp(32), 16646105);
        TextStyle semiBold20 = new TextStyle(0L, MathKt.getSp(20), semiBold, family, 0L, 0, MathKt.getSp(26), 16646105);
        FontWeight medium = FontWeight.Medium;
        TextStyle medium16 = new TextStyle(0L, MathKt.getSp(16), medium, family, 0L, 0, MathKt.getSp(22), 16646105);
        FontWeight normal = FontWeight.Normal;
        TextStyle normal16 = new TextStyle(0L, MathKt.getSp(16), normal, family, 0L, 0, MathKt.getSp(22), 16646105);
        TextStyle normal14 = new TextStyle(0L, MathKt.getSp(14), normal, family, 0L, 0, MathKt.getSp(20), 16646105);
        // Tighter than normal14: the same 14 sp text gets 18 sp lines instead of 20.
        TextStyle medium14 = new TextStyle(0L, MathKt.getSp(14), medium, family, 0L, 0, MathKt.getSp(18), 16646105);
        // Typography takes these by position, so reordering the arguments moves styles into
        // different roles.
        AppTypography = new Typography(semiBold26, semiBold20, medium16, normal16, normal14, medium14, 26927);
    }
}
