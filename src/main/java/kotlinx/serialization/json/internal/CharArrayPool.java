/*
 * Exposes one shared instance, created once when the class loads.
 */
package kotlinx.serialization.json.internal;

import com.google.android.gms.internal.ads.zzgww;

import kotlin.collections.ArrayDeque;

public final class CharArrayPool extends zzgww {
    public static final CharArrayPool INSTANCE;

    static {
        CharArrayPool pool = new CharArrayPool();
        // The deque is set before INSTANCE is assigned, so INSTANCE is never seen without it.
        pool.zzc = new ArrayDeque();
        INSTANCE = pool;
    }
}
