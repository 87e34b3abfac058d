/*
 * Supplies the StoreHandle that callers use to reach the store.
 */
package app.concurrent;

public interface StoreProvider {
    StoreHandle getStore();
}
