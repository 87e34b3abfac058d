/*
 * Holds one public, mutable static integer identifier that any code can read or overwrite.
 */
package app.core;

public abstract class AppIds {
    public static int resourceId = 2131362708;
}
