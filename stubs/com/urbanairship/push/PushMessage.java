// Stand-in for the Airship Android SDK: a received push, read from its bundle.
package com.urbanairship.push;

import android.os.Bundle;
import com.urbanairship.json.JsonValue;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Iterator;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_TITLE = "com.urbanairship.title";
    public static final String EXTRA_STYLE = "com.urbanairship.style";
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) { this.pushBundle = pushBundle; }

    public Bundle getPushBundle() { return pushBundle; }

    public String getAlert() { return pushBundle.getString(EXTRA_ALERT); }

    public String getTitle() { return pushBundle.getString(EXTRA_TITLE); }

    public String getStylePayload() { return pushBundle.getString(EXTRA_STYLE); }

    /**
     * In this stub the action values come back as JsonValue, while Airship's own
     * PushMessage.getActions maps each action name to an ActionValue.
     */
    public Map<String, JsonValue> getActions() {
        Map<String, JsonValue> actions = new HashMap<>();
        String json = pushBundle.getString(EXTRA_ACTIONS);
        if (json == null) return actions;
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                actions.put(key, JsonValue.wrapOpt(object.opt(key)));
            }
        } catch (JSONException ignored) {
            // an unreadable actions payload carries no actions
        }
        return actions;
    }
}
