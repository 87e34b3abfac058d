// Stand-in for Adobe Experience Platform Mobile SDK (target): keeps the third-party id. Location
// content is set with the stand-in-only setLocationContent, or else asked of the offer server that the
// app's backend setting (playbytr.backend.url) names, as POST target/mbox {mbox, parameters}; an mbox
// without content (or no server) gets the request's default content.
package com.adobe.marketing.mobile;

import com.adobe.marketing.mobile.target.TargetParameters;
import com.adobe.marketing.mobile.target.TargetRequest;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
            if (content == null) {
                content = fromServer(request.getMboxName(), parameters);
            }
            if (request.getContentCallback() != null) {
                request.getContentCallback().call(content != null ? content : request.getDefaultContent());
            }
        }
    }

    /** The mbox's content from the offer server, or null when it has none or there is no server. */
    private static String fromServer(String mboxName, TargetParameters parameters) {
        String base = System.getProperty("playbytr.backend.url");
        if (base == null) return null;
        Map<String, Object> body = new HashMap<>();
        body.put("mbox", mboxName);
        body.put("parameters", parameters != null ? parameters.getParameters() : new HashMap<>());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/target/mbox").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
