/*
 * Builds object pools on top of androidx SimplePool that create an object when the pool is empty
 * and reset objects as they go back in. createPool pairs a caller's creator with a resetter that
 * does nothing, while createListPool and createDefaultPool pool ArrayLists that are cleared on
 * release. Objects implementing Poolable get setInPool(false) on every acquire and setInPool(true)
 * on every release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class PoolFactory {
  private static final Resetter NO_OP_RESETTER =
      new Resetter() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  private static Pools.Pool withResetter(Pools.Pool delegate, Creator creator) {
    return newResettingPool(delegate, creator, noopResetter());
  }

  private static Pools.Pool newResettingPool(
      Pools.Pool delegate, Creator creator, Resetter resetter) {
    return new ResettingPool(delegate, creator, resetter);
  }

  private static Resetter noopResetter() {
    return NO_OP_RESETTER;
  }

  public static Pools.Pool createPool(int size, Creator creator) {
    // SimplePool rejects a size below one with IllegalArgumentException.
    return withResetter(new Pools.SimplePool(size), creator);
  }

  public static Pools.Pool createDefaultPool() {
    // At most twenty lists are kept; further released lists are cleared but not stored.
    int defaultSize = 20;
    return createListPool(defaultSize);
  }

  public static Pools.Pool createListPool(int maxPoolSize) {
    return newResettingPool(
        new Pools.SimplePool(maxPoolSize),
        new Creator() {
          @Override
          public List create() {
            return new ArrayList<>();
          }
        },
        new Resetter() {
          @Override
          public void reset(Object object) {
            // The cast assumes every released object is a List; anything else throws
            // ClassCastException before the delegate sees it.
            reset((List) object);
          }

          public void reset(List object) {
            object.clear();
          }
        });
  }

  private static final class ResettingPool implements Pools.Pool {
    private final Pools.Pool delegate;
    private final Creator creator;
    private final Resetter resetter;

      ResettingPool(Pools.Pool delegate, Creator creator,
          Resetter resetter) {
      this.delegate = delegate;
      this.creator = creator;
      this.resetter = resetter;
    }

    @Override
    public Object acquire() {
      // A null from the delegate means the pool is empty, so a fresh object comes from the
      // creator; with VERBOSE logging enabled for tag FactoryPools its class is logged.
      Object result = this.delegate.acquire();
      if (result == null) {
        result = this.creator.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }

      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setInPool(false);
      }

      return result;
    }

    @Override
    public boolean release(Object instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setInPool(true);
      }

      // Reset runs before the delegate sees the object, so an object rejected because the pool is
      // full has already been cleared and marked in pool; SimplePool returns false in that case
      // and throws IllegalStateException if the same instance is released twice.
      this.resetter.reset(instance);
      return this.delegate.release(instance);
    }
  }

  public interface Poolable {
    PoolState getStateVerifier();
  }

  public interface Resetter {
    void reset(Object object);
  }

  public interface Creator {
    Object create();
  }
}
