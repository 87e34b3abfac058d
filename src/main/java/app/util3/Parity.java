/*
 * Static checks of whether an int is even or odd.
 */
package app.util3;

public abstract class Parity {
    public static final boolean isEven(int value) {
        return value % 2 == 0;
    }

    public static final boolean isOdd(int value) {
        return !isEven(value);
    }
}
