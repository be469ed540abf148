package com.brilano.android.ui.onboarding;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;

import coil.util._Bitmaps;

import com.brilano.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Body: `Text(stringResource(R.string.onboarding_key_label))`.
public final class ComposableSingletons$OnboardingScreenKt$lambda_1$1 implements Function2 {
    /**
     * Holds no state, so this one instance serves every use of the label.
     */
    public static final ComposableSingletons$OnboardingScreenKt$lambda_1$1 INSTANCE =
        new ComposableSingletons$OnboardingScreenKt$lambda_1$1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The composer arrives untyped through Function2 and must be the runtime's ComposerImpl.
        ComposerImpl impl = (ComposerImpl) composer;
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) changed).intValue() & 3) == 2 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.onboarding_key_label, impl), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
