package app.data;

/**
 * Getters and setters for two nullable debug flags.
 */
public interface DebugFlagStore {
  /**
   * Boxed Booleans: callers must handle null before unboxing to boolean.
   */
  Boolean getNfcOverride();
  void setNfcOverride(Boolean enabled);
  Boolean getBleOverride();
  void setBleOverride(Boolean override);
}
