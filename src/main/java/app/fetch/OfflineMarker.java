/*
 * Exception-typed singleton marker, where the private constructor makes INSTANCE the only
 * instance.
 */
package app.fetch;

final class OfflineMarker extends Exception {
    public static final OfflineMarker INSTANCE = new OfflineMarker();

    private OfflineMarker() {
    }
}
