// Stand-in for Adobe Experience Platform Mobile SDK (Signal extension): only the extension handle.
package com.adobe.marketing.mobile;

public final class Signal {
    public static final Class<?> EXTENSION = Signal.class;

    private Signal() {}
}
