// Stand-in for Adobe Experience Platform Mobile SDK (Analytics extension): only the extension handle.
package com.adobe.marketing.mobile;

public final class Analytics {
    public static final Class<?> EXTENSION = Analytics.class;

    private Analytics() {}
}
