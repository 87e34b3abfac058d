/*
 * Holder for one HTTP reply's status code, body, status message and headers, with a 2xx success
 * check and value equality.
 */
package app.net;

import java.util.Map;

public class HttpResponse {

    public final int statusCode;
    public final String body;
    public final String statusMessage;
    public final Map headers;

    public HttpResponse(int statusCode, String body, String statusMessage, Map headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.statusMessage = statusMessage;
        this.headers = headers;
    }

    public boolean isSuccessful() {
        // The range is inclusive, so 200 and 299 count as successful but 300 does not.
        return statusCode >= 200 && statusCode <= 299;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        HttpResponse that = (HttpResponse) obj;
        if (statusCode != that.statusCode) return false;
        if (body != null ? !body.equals(that.body) : that.body != null) return false;
        // Headers are not compared, so replies that differ only in headers are equal.
        return statusMessage != null ? statusMessage.equals(that.statusMessage) : that.statusMessage == null;
    }
}
