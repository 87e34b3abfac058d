// Stand-in for Adobe Experience Platform Mobile SDK (Lifecycle extension): only the extension handle.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    public static final Class<?> EXTENSION = Lifecycle.class;

    private Lifecycle() {}
}
