/*
 * Static entry point that turns an Intent into an IntentRequest through IntentRequests.
 */
package app.core;

import android.content.Intent;

public abstract class IntentHelper {
    public static final IntentRequest parseIntent(Intent intent) {
        return IntentRequests.fromIntent(intent);
    }
}
