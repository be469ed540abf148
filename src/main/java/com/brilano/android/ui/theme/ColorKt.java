package com.brilano.android.ui.theme;

public abstract class ColorKt {
    /**
     * These literals exceed the int range, so they must keep the L suffix; each field holds the
     * Color value Compose builds from the literal.
     */
    public static final long BrandGreen40 = androidx.compose.ui.graphics.ColorKt.Color(4279990883L);
    public static final long BrandGreen80 = androidx.compose.ui.graphics.ColorKt.Color(4283226544L);
    public static final long BrandGreen20 = androidx.compose.ui.graphics.ColorKt.Color(4279119658L);
    public static final long Neutral10 = androidx.compose.ui.graphics.ColorKt.Color(4279243796L);
    public static final long Neutral20 = androidx.compose.ui.graphics.ColorKt.Color(4279968032L);
    public static final long Neutral95 = androidx.compose.ui.graphics.ColorKt.Color(4294244342L);
    public static final long Neutral99 = androidx.compose.ui.graphics.ColorKt.Color(4294770429L);
    public static final long StatusConnected = androidx.compose.ui.graphics.ColorKt.Color(4281319281L);
    public static final long StatusConnecting = androidx.compose.ui.graphics.ColorKt.Color(4292912942L);
    public static final long StatusError = androidx.compose.ui.graphics.ColorKt.Color(4292890684L);
    public static final long ProGold = androidx.compose.ui.graphics.ColorKt.Color(4292128567L);
}
