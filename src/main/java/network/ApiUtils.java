/*
 * Static helpers that the request classes use to build ServiceException and CommandOutcome values
 * and to classify any throwable into an error code. They also wrap or unwrap the single named JSON
 * object that carries each request and response body.
 */
package network;

import com.legic.mobile.sdk.error.SdkErrorDetail;
import com.legic.mobile.sdk.exception.ServiceException;
import errors.ErrorCode;
import result.CommandOutcome;
import result.ErrorDetail;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiUtils {


    public static ServiceException wrapException(SdkErrorDetail detail) {
        CommandOutcome outcome = detail.getOutcome();
        return new ServiceException(outcome, detail);
    }

    public static ServiceException backendError(ErrorCode ec, String message) {
        CommandOutcome reason = new CommandOutcome(CommandOutcome.SdkErrorType.BACKEND_ERROR, new ErrorDetail(ec.getCode(), message));
        return new ServiceException(reason);
    }


    /**
     * ApiClient uses this for trust setup failures. It keeps t as the cause and puts its localized
     * message into a GENERAL_ERROR detail of type BACKEND_ERROR.
     */
    public static ServiceException wrapThrowable(Throwable t) {
        CommandOutcome err  = new CommandOutcome(CommandOutcome.SdkErrorType.BACKEND_ERROR, new ErrorDetail(ErrorCode.GENERAL_ERROR.getCode(), t.getLocalizedMessage()));
        return new ServiceException(err, t);
    }


    /**
     * Uppercases with the English locale so the result does not depend on the device locale;
     * "login" becomes "Login". null and "" are returned unchanged.
     */
    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return str;
        } else {
            String capital = str.substring(0, 1).toUpperCase(Locale.ENGLISH);
            return capital + str.substring(1);
        }
    }


    /**
     * A ServiceException keeps its own detail; any other throwable is matched on its class name,
     * case-insensitively and in this order. javax.net.ssl.SSLHandshakeException gives
     * HTTP_SSL_PROBLEM, java.net.SocketTimeoutException gives HTTP_TIMEOUT and
     * java.net.UnknownHostException gives HTTP_NETWORK_PROBLEM. A name without "net" gives
     * GENERAL_ERROR. The SSL and timeout tests must come first, because those names also match the
     * plain "net" pattern.
     */
    public static CommandOutcome toServiceError(CommandOutcome.SdkErrorType type, Throwable t) {
        ErrorDetail detail;
        if (t instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) t;
            detail = serviceException.getOutcome().getDetail();
        } else {
            // Classify by the exception's class name
            String exClazz = t.getClass().getName();
            if (exClazz.matches("(?i).*net.*ssl.*")) {
                detail = new ErrorDetail(ErrorCode.HTTP_SSL_PROBLEM.getCode(), t.getLocalizedMessage());
            } else if (exClazz.matches("(?i).*net.*timeout.*")) {
                detail = new ErrorDetail(ErrorCode.HTTP_TIMEOUT.getCode(), t.getLocalizedMessage());
            } else if (exClazz.matches("(?i).*net.*")) {
                detail = new ErrorDetail(ErrorCode.HTTP_NETWORK_PROBLEM.getCode(), t.getLocalizedMessage());
            } else {
                detail = new ErrorDetail(ErrorCode.GENERAL_ERROR.getCode(), t.getLocalizedMessage());
            }
        }
        return new CommandOutcome(type, detail);
    }


    /**
     * A missing or non-object "status" yields an INVALID_RESPONSE detail instead of an exception.
     */
    public static ErrorDetail parseStatus(JSONObject obj) {
        try {
            JSONObject status = obj.getJSONObject("status");
            return new ErrorDetail(status);
        } catch (JSONException jsx) {
            return new ErrorDetail(ErrorCode.INVALID_RESPONSE.getCode(), "Invalid response (missing status)");
        }
    }


    /**
     * A null or empty name throws; otherwise a missing or non-object key throws JSONException from
     * getJSONObject.
     */
    public static JSONObject getNamedObject(String name, JSONObject obj) throws JSONException {
        if (name == null || name.length() == 0)
            throw new JSONException("Name must not be empty or null");
        return obj.getJSONObject(name);
    }


    /**
     * Returns true only when the detail code is below 30000. Code 500 gives 29500 > 0 and returns
     * true, while code 30000 gives 0 and returns false.
     */
    public static boolean isRetryable(ErrorDetail detail) {
        int kthreshold = 30 * 1000;
        int tIntervalMs = kthreshold - detail.getCode();
        return tIntervalMs > 0;
    }


    /**
     * Invalid JSON yields an empty object, so callers see a missing key rather than a parse error.
     */
    public static JSONObject parseJsonOrEmpty(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException jsx) {
            return new JSONObject();
        }
    }


    /**
     * Produces {name: obj}; a null or empty name throws before anything is built.
     */
    public static JSONObject wrapInObject(String name, JSONObject obj) throws JSONException {
        if (name == null || name.length() == 0)
            throw new JSONException("Name must not be empty or null");
        JSONObject root = new JSONObject();
        root.put(name, obj);
        return root;
    }
}
