/*
 * Performs one JSON POST to the backend off the main thread and reports the result as an Outcome.
 * send starts a single worker that runs runRequest, which builds the URL from the client's base
 * URL and the capitalized destination. sendRequest opens the connection through the client, adds
 * headers and writes the body wrapped as "<destination>Request"; then the status, status message
 * and X-Correlation-Id header are read. parseResponse turns a non-200 status, an empty body or a
 * missing "<destination>Response" object into a ServiceException, and any exception on the way
 * becomes an error Outcome. The Outcome is always posted to the main looper before the callback
 * sees it.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import callback.ResponseCallback;
import errors.ErrorCode;
import result.CommandOutcome;
import result.ErrorDetail;
import tracing.TraceSection;
import com.legic.mobile.sdk.exception.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to send, via an ApiClient, JSON request(s) to the server
 */
public class ApiRequest {


    private final ApiClient client;
    private final ResponseCallback callback;

    public ApiRequest(ApiClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }


    /**
     * Falls back to 999 when reading the code throws and when the connection reports -1, which it
     * does for a response that is not valid HTTP. parseResponse then reports status 999.
     */
    private int getStatusCode(HttpsURLConnection connection) {
        int statusCode = 999;
        try {
            statusCode = TraceSection.getResponseCode(connection);
        } catch (Exception ignored) {
        }
        if (statusCode == -1) {
            statusCode = 999;
        }
        return statusCode;
    }


    /**
     * The "\A" delimiter matches only at the start of input, so the whole stream comes back as one
     * token; an empty stream gives "".
     */
    private String readAll(Reader in) {
        Scanner scanner = new Scanner(in).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }


    /**
     * For destination "login" the body is {"loginRequest": requestBody}. Try-with-resources closes
     * the writer, and with it the output stream, before the connection is returned. An
     * SSLHandshakeException maps to HTTP_SSL_PINNING with the raw message and any other
     * IOException to HTTP_NETWORK_PROBLEM, both as BACKEND_ERROR. A JSONException from wrapping
     * maps to GENERAL_ERROR as BACKEND_HTTP_ERROR.
     */
    private HttpsURLConnection sendRequest(String url, String destination, JSONObject requestBody) throws ServiceException {
        try {
            HttpsURLConnection connection = client.openConnection(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            client.addAuthHeader(connection);
            client.addUserAgent(connection);
            String requestName = destination + "Request";
            JSONObject wrapper = ApiUtils.wrapInObject(requestName, requestBody);
            try (OutputStream out = TraceSection.getOutputStream(connection);
                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8))) {
                writer.write(wrapper.toString());
                writer.flush();
            }
            return connection;
        } catch (IOException | JSONException ex) {
            String msg = String.format("Problem preparing request: '%s'", ex.getLocalizedMessage());
            CommandOutcome oops;
            if (ex instanceof IOException) {
                ErrorDetail detail = ex instanceof SSLHandshakeException ? new ErrorDetail(ErrorCode.HTTP_SSL_PINNING.getCode(), ex.getLocalizedMessage()) : new ErrorDetail(ErrorCode.HTTP_NETWORK_PROBLEM.getCode(), msg);
                oops = new CommandOutcome(CommandOutcome.SdkErrorType.BACKEND_ERROR, detail);
            } else {
                ErrorDetail detail = new ErrorDetail(ErrorCode.GENERAL_ERROR.getCode(), msg);
                oops = new CommandOutcome(CommandOutcome.SdkErrorType.BACKEND_HTTP_ERROR, detail);
            }
            throw new ServiceException(oops);
        }
    }

    private void notifyCallback(Outcome result) {
        callback.onResult(result);
    }


    private void runRequest(String destination, JSONObject obj, Handler mainThreadHandler) {
        Outcome outcome;
        try {
            String url = this.buildUrl(destination);
            HttpsURLConnection connection = this.sendRequest(url, destination, obj);
            TraceSection.connect(connection);
            int statusCode = this.getStatusCode(connection);
            String statusMessage = getResponseMessage(connection);
            String traceSentry = getCorrelationId(connection);
            JSONObject result;
            // Only a 200 body is read; for any other code parseResponse throws before a body is
            // needed.
            if (statusCode == 200) {
                String responseJson;
                try (InputStreamReader inputStreamReader = new InputStreamReader(TraceSection.getInputStream(connection), StandardCharsets.UTF_8)) {
                    responseJson = readAll(inputStreamReader);
                } finally {
                    connection.disconnect();
                }
                result = parseResponse(statusCode, statusMessage, responseJson, destination);
            } else {
                result = parseResponse(statusCode, statusMessage, "", destination);
            }
            // On success the correlation ID replaces the Outcome's default message; error Outcomes
            // carry no correlation ID.
            outcome = new Outcome(result);
            outcome.setMessage(traceSentry);
        } catch (Exception ex) {
            outcome = new Outcome(ex);
        }
        // Copied into an effectively final local so the lambda can capture it.
        Outcome send = outcome;
        mainThreadHandler.post(() -> notifyCallback(send));
    }

    private String getCorrelationId(HttpsURLConnection connection) {
        // The X-Correlation-Id header is used to track individual transactions
        String traceSentry = TraceSection.getHeaderField(connection, "X-Correlation-Id");
        if (traceSentry == null) {
            traceSentry = "Not supplied by TS";
        }
        return traceSentry;
    }

    private String getResponseMessage(HttpsURLConnection connection) {
        String statusMessage;
        try {
            statusMessage = TraceSection.getResponseMessage(connection);
            if (statusMessage == null) {
                statusMessage = "unknown response";
            }
        } catch (Exception ignored) {
            statusMessage = "unknown response";
        }
        return statusMessage;
    }

    String buildUrl(String destination) {
        String base = client.getBaseUrl();
        if (!base.endsWith("/")) {
            base += "/";
        }
        return base + ApiUtils.capitalize(destination);
    }


    /**
     * Checks run in order: status, then empty body, then unwrapping. A non-200 status is used as
     * the error code itself, so 404 gives "HTTP status code '404' (Not Found) received". Malformed
     * JSON parses to an empty object, so it fails at getNamedObject and is reported as
     * INVALID_RESPONSE, the same as a missing wrapper.
     */
    JSONObject parseResponse(int statusCode, String statusMessage, String json, String apiName) throws ServiceException {
        if (statusCode != 200) {
            String msg = String.format(Locale.ENGLISH, "HTTP status code '%d' (%s) received", statusCode, statusMessage);
            ErrorDetail detail = new ErrorDetail(statusCode, msg);
            CommandOutcome outcome = new CommandOutcome(CommandOutcome.SdkErrorType.BACKEND_HTTP_ERROR, detail);
            throw new ServiceException(outcome);
        }
        if (json.isEmpty()) {
            ErrorDetail detail = new ErrorDetail(ErrorCode.INVALID_RESPONSE.getCode(), "Empty response received");
            CommandOutcome outcome = new CommandOutcome(CommandOutcome.SdkErrorType.BACKEND_ERROR, detail);
            throw new ServiceException(outcome);
        }
        try {
            JSONObject parsed = ApiUtils.parseJsonOrEmpty(json);
            return ApiUtils.getNamedObject(apiName + "Response", parsed);
        } catch (JSONException ex) {
            ErrorDetail detail = new ErrorDetail(ErrorCode.INVALID_RESPONSE.getCode(), "Problem parsing/unwrapping response");
            CommandOutcome outcome = new CommandOutcome(CommandOutcome.SdkErrorType.BACKEND_ERROR, detail);
            throw new ServiceException(outcome);
        }
    }


    /**
     * shutdown only stops new tasks: the queued request still runs, and the worker thread ends
     * after it, so each send uses its own thread.
     */
    protected void send(String destination, JSONObject obj) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(()->{runRequest(destination, obj, mainHandler);});
        executor.shutdown();
    }
}
