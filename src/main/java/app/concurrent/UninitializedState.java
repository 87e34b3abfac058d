/*
 * Shared singleton StoreState with version -1, constructible only through INSTANCE.
 */
package app.concurrent;

public final class UninitializedState extends StoreState {
   public static final UninitializedState INSTANCE = new UninitializedState();

   private UninitializedState() {
      super(-1, null);
   }
}
