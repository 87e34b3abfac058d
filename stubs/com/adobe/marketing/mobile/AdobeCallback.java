// Stand-in for Adobe Experience Platform Mobile SDK (core): result callback.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
