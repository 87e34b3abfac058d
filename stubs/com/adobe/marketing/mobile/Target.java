// Stand-in for Adobe Experience Platform Mobile SDK (target): keeps the third-party id. Location
// content retrieval returns no content (each request's default content) unless the app set content
// for that mbox with the stand-in-only setLocationContent.
package com.adobe.marketing.mobile;

import com.adobe.marketing.mobile.target.TargetParameters;
import com.adobe.marketing.mobile.target.TargetRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Target {
    public static final Class<?> EXTENSION = Target.class;
    private static String thirdPartyId;
    private static final Map<String, String> locationContent = new HashMap<>();

    private Target() {}

    public static synchronized void setThirdPartyId(String id) { thirdPartyId = id; }

    public static void getThirdPartyId(AdobeCallback<String> callback) {
        String id;
        synchronized (Target.class) { id = thirdPartyId; }
        callback.call(id);
    }

    /** Stand-in only (no such SDK call): the content later requests for [mboxName] receive. */
    public static synchronized void setLocationContent(String mboxName, String content) {
        locationContent.put(mboxName, content);
    }

    public static void retrieveLocationContent(List<TargetRequest> requests, TargetParameters parameters) {
        if (requests == null) return;
        for (TargetRequest request : requests) {
            String content;
            synchronized (Target.class) { content = locationContent.get(request.getMboxName()); }
            if (request.getContentCallback() != null) {
                request.getContentCallback().call(content != null ? content : request.getDefaultContent());
            }
        }
    }
}
