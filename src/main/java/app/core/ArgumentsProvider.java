package app.core;

import android.os.Bundle;

/**
 * Provides access to screen arguments and a container ID.
 */
public interface ArgumentsProvider {

    /**
     * Returns the arguments.
     *
     * @return a {@link Bundle} with the arguments.
     */
    Bundle getArguments();

    /**
     * Returns the container ID.
     *
     * @return The container ID.
     */
    int getContainerId();
}
