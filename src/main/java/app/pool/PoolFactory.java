package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * A factory class that produces a pool that generates new instances of the requested class when a new instance is
 * requested but the pool is empty.
 */
public final class PoolFactory {

    /**
     * Generates a pool that limits the number stored in the pool to {@code maxSize} and uses the given factory to
     * create new instances when the pool is empty.
     *
     * @param maxSize The maximum size of the pool.
     * @param <T>     The type of the object stored in the pool.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> createPool(int maxSize, @NonNull Factory<T> factory) {
        // SynchronizedPool locks acquire and release, so one pool can be shared across threads.
        // maxSize must be positive or the constructor throws.
        Pools.Pool<T> pool = new Pools.SynchronizedPool<>(maxSize);
        // The shared no-op resetter is declared for Object; the double cast lets one instance
        // serve any T, which holds because reset never uses its argument.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    /**
     * A pool that uses a factory and a resetter when objects must be created or reused.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A stored instance is reused first; the factory runs only when the pool is empty and
            // acquire returns null.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Poolable objects are flagged as out of the pool before being handed out; their
            // holder must be a DefaultStateHolder or this cast throws.
            if (result instanceof Poolable) {
                ((StateHolder.DefaultStateHolder) ((Poolable) result).getStateHolder()).inPool = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The flag is set before reset runs. Release returns false and does not keep the
            // instance once the pool already holds maxSize objects.
            if (instance instanceof Poolable) {
                ((StateHolder.DefaultStateHolder) ((Poolable) instance).getStateHolder()).inPool = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * Implemented by pooled objects that expose a holder recording whether they are currently in the pool.
     */
    public interface Poolable {

        /**
         * Returns the holder that records whether this object is currently in the pool.
         */
        @NonNull
        StateHolder getStateHolder();
    }


    /**
     * A factory interface for creating new objects to be placed in the pool.
     */
    public interface Factory<T> {

        /**
         * Returns a new instance of an object of the type the factory is designed to produce.
         */
        T create();
    }

    /**
     * An interface for resetting an object to be placed in the pool so it is ready to be reused.
     *
     */
    public interface Resetter<T> {

        /**
         * Resets state in the object before it is placed back in the pool.
         *
         * @param object The object to reset.
         */
        void reset(@NonNull T object);
    }
}
