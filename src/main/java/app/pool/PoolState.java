package app.pool;

/**
 * Whether a pooled object is currently held by its pool: set on release, cleared on acquire.
 */
public class PoolState {
  private volatile boolean inPool;

  public void setInPool(boolean inPool) {
    this.inPool = inPool;
  }
}
