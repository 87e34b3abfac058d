/*
 * Holds the shared UriResolver in a public, non-final static field; it starts as
 * DefaultUriResolver and can be reassigned.
 */
package app.links;

public final class UriResolverHolder {
    public static final UriResolverHolder INSTANCE = new UriResolverHolder();
    public static UriResolver resolver = DefaultUriResolver.INSTANCE;

    private UriResolverHolder() {
    }
}
