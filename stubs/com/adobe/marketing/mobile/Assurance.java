// Stand-in for Adobe Experience Platform Mobile SDK (Assurance extension): only the extension handle.
package com.adobe.marketing.mobile;

public final class Assurance {
    public static final Class<?> EXTENSION = Assurance.class;

    private Assurance() {}
}
