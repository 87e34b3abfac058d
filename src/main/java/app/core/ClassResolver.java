package app.core;

/**
 * Resolves a type by name. Names starting with "java" are first tried with the
 * "j$" prefix; if that class is not found, the original name is used.
 */
public abstract class ClassResolver {

    /**
     * Example: "java.time.Instant" is tried first as "j$.time.Instant". Only a failure caused by
     * ClassNotFoundException falls back to the original name; other failures are rethrown.
     */
    public static ValueType loadClass(ValueType.Factory factory, String str, String str2) {
        // A null name skips the prefix attempt and goes straight to the factory.
        if (str != null && str.startsWith("java")) {
            try {
                return factory.fromName("j$" + str.substring(4), str2);
            } catch (RuntimeException e) {
                Throwable cause = e.getCause();
                if (cause instanceof ClassNotFoundException) {
                    return factory.fromName(str, str2);
                } else {
                    throw e;
                }
            }
        }
        return factory.fromName(str, str2);
    }
}
