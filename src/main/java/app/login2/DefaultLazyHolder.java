/*
 * Holds one instance, created by LazyInstanceFactory on first access; synchronized mode makes
 * concurrent first calls share it.
 */
package app.login2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class DefaultLazyHolder extends DeviceUuidStore {
    public static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInstanceFactory.INSTANCE);
}
