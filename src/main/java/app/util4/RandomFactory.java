/*
 * Creates a new default-seeded java.util.Random on every call.
 */
package app.util4;

import java.util.Random;

public class RandomFactory {
    public Random createRandom() {
        return new Random();
    }
}
