/*
 * StoreState carrying a value, a version and a hash recorded alongside it, so checkNotMutated can
 * later throw IllegalStateException once the value's hashCode no longer matches.
 */
package app.concurrent;

public final class HashCheckedValue extends StoreState {
   private final Object value;
   private final int expectedHash;

   public HashCheckedValue(Object value, int expectedHash, int version) {
      super(version, (kotlin.jvm.internal.DefaultConstructorMarker)null);
      this.value = value;
      this.expectedHash = expectedHash;
   }

   // Detects in-place mutation of the stored value by comparing its current hash code.
   public final void checkNotMutated() {
      Object current = this.value;
      // A null value counts as hash 0, so a null value passes only when expectedHash is 0.
      int hashCode = current != null ? current.hashCode() : 0;
      if (hashCode != this.expectedHash) {
         throw new IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.");
      }
   }

   public final Object getValue() {
      return this.value;
   }
}
