package app.core;

/**
 * Looks up a {@link androidx.lifecycle.w0_2} by a string key.
 */
public interface ViewModelLookup {

    /**
     * Retrieves the {@link androidx.lifecycle.w0_2} associated with the provided key.
     *
     * @param key the lookup key
     * @return the associated instance
     */
    androidx.lifecycle.w0_2 findViewModel(String key);
}
