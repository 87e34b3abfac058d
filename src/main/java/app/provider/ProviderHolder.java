package app.provider;

/**
 * INSTANCE is the only instance, since the constructor is private.
 */
public final class ProviderHolder {

    public static final ProviderHolder INSTANCE = new ProviderHolder();

    private ProviderHolder() {
    }

    /**
     * This resolves on every call; nothing is cached in this holder.
     */
    public static final bj.a_2 getService() {
        return qj.a_2.a.a().get();
    }
}
