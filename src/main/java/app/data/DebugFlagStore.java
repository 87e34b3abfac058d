package app.data;

/**
 * Getters and setters for two nullable debug flags.
 */
public interface DebugFlagStore {
  /**
   * Boxed Booleans: callers must handle null before unboxing to boolean.
   */
  Boolean getDebugEnabled();
  void setDebugEnabled(Boolean enabled);
  Boolean getDebugOverride();
  void setDebugOverride(Boolean override);
}
