// Stand-in for the bot-protection SDK (not served): one client per protected address; each token
// asked for is a fresh random token, handed over on the caller's executor. Nothing is sent anywhere.
package com.welrorel.protection.android;

import android.content.Context;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class Protection {
    public interface TokenCallback { void onToken(String token); }

    public interface ErrorCallback { void onError(Exception error); }

    private final URL address;

    private Protection(URL address) { this.address = address; }

    public static Protection protection(Context context, URL address) { return new Protection(address); }

    public void getToken(TokenCallback onToken, ErrorCallback onError, Executor executor) {
        executor.execute(() -> onToken.onToken(address.getHost() + ":" + UUID.randomUUID()));
    }
}
