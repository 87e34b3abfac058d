/*
 * Serializes a manual network event to JSON, adding attributes chosen by the protocol name's
 * prefix. HTTP and WebSocket status codes decide which error flags are set, and any other protocol
 * records only its name.
 */
package app.telemetry.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network event with the protocol name "manual".
 * Status code flags are set according to the protocol.
 */
public class ManualNetworkEvent extends ProtocolEventBase {

    public ManualNetworkEvent() {
        super("manual");
    }

    @Override
    public JSONObject toJson() {
        return super.toJson();
    }

    /** the addProtocolAttributes adds the required protocols attributes to the JSON object */
    @Override
    protected JSONObject addProtocolAttributes(JSONObject data) throws JSONException {

        // These are prefix checks, so "https" is reported as "http" and "wss" as "ws".
        if (protocolName.startsWith("http")) {
            addHttpAttributes(data);
        } else if (protocolName.startsWith(("ws"))) {
            addWebSocketAttributes(data);
        } else {
            addProtocolName(data);
        }
        return data;
    }

    private void addProtocolName(JSONObject data) throws JSONException {
        data.put("network.protocol.name", protocolName);
    }

    private void addHttpAttributes(JSONObject data) throws JSONException {
        data.put("network.protocol.name", "http");
        // For example, 200 records the code, and 404 records the code plus the error and
        // failed-request flags. A code of 0 or 600 records no code, sets both flags, and turns a
        // non-empty reason phrase into the exception message.
        if (statusCode >= 100 && statusCode <= 399) {
            data.put("http.response.status_code", statusCode);
            if (reasonPhrase != null && !reasonPhrase.isEmpty())
                data.put("http.response.reason_phrase", reasonPhrase);
        } else if (statusCode >= 400 && statusCode <= 599) {
            data.put("http.response.status_code", statusCode);
            data.put("characteristics.has_error", true);
            data.put("characteristics.has_failed_request", true);
            if (reasonPhrase != null && !reasonPhrase.isEmpty())
                data.put("http.response.reason_phrase", reasonPhrase);
        } else {
            data.put("characteristics.has_error", true);
            data.put("characteristics.has_failed_request", true);
            if (reasonPhrase != null && !reasonPhrase.isEmpty()) {
                data.put("characteristics.has_exception", true);
                data.put("exception.message", reasonPhrase);
            }
        }
    }

    private void addWebSocketAttributes(JSONObject data) throws JSONException {
        data.put("network.protocol.name", "ws");
        // 1000 and 1001 are the normal WebSocket closures. Codes 1002–4999 are recorded with error
        // flags, and anything else sets the flags without recording the code.
        if (statusCode == 1000 || statusCode == 1001) {
            data.put("websocket.response.status_code", statusCode);
        } else if (statusCode >= 1002 && statusCode <= 4999) {
            data.put("websocket.response.status_code", statusCode);
            data.put("characteristics.has_error", true);
            data.put("characteristics.has_failed_request", true);
        } else {
            data.put("characteristics.has_error", true);
            data.put("characteristics.has_failed_request", true);
        }
    }
}
