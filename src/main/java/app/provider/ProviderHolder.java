/*
 * Gives static access to the Koin container registered in Koin's default global context.
 */
package app.provider;

import org.koin.core.Koin;
import org.koin.mp.KoinPlatformTools;

public final class ProviderHolder {

    public static final ProviderHolder INSTANCE = new ProviderHolder();

    private ProviderHolder() {
    }

    public static final Koin getService() {
        return KoinPlatformTools.INSTANCE.defaultContext().get();
    }
}
