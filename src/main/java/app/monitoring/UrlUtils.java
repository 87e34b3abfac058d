/*
 * Static helpers that trim strings and string arrays and normalize URLs into scheme, host and path
 * form. Blank or unusable input becomes null instead of an empty value, so callers test for null
 * only.
 */
package app.monitoring;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UrlUtils {

    // Returns scheme + host + path without a trailing slash, or null if the URL has no host or path
    static String normalizeUrl(String inputUrl) {
        String urlTrimmed = trimToNull(inputUrl);
        if (urlTrimmed == null) {
            return null;
        }
        // Group 1 is an optional http or https scheme, group 2 the host with optional user info
        // and port, and group 3 the path up to any query; a query or whitespace makes matches()
        // fail, since it requires the whole string to match.
        Matcher matcher = Pattern.compile("^(https?://)?([^\\s/$.?#](?::?[^\\s?]*\\@)?[^\\s/:?]*(?::[\\d]+)?)(?:/|$)([^\\s?]*)").matcher(urlTrimmed);
        matcher.find();
        if (!matcher.matches()) {
            return null;
        }
        String scheme = matcher.group(1);
        String host = matcher.group(2);
        String path = matcher.group(3);
        // Bare hosts such as "example.com" or "example.com/" leave the path empty and are
        // rejected.
        if (host == null || host.isEmpty() || path == null || path.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(scheme == null ? "https://" : scheme);
        sb.append(host);
        if (!path.isEmpty()) {
            sb.append("/");
            if (path.endsWith("/")) {
                sb.append(path, 0, path.length() - 1);
            } else {
                sb.append(path);
            }
        }
        return sb.toString();
    }

    static String trimToNull(String input) {
        String value;
        if (input == null || (value = input.trim()) == null || value.length() <= 0) {
            return null;
        }
        return value;
    }

    /**
     * Trims each entry and drops null and blank ones, so {" a ", null, " "} gives {"a"}; null
     * input or no surviving entries yields null, never an empty array.
     */
    static String[] trimNonEmpty(String[] strings) {
        if (strings == null) {
            return null;
        }
        ArrayList<String> resultList = new ArrayList<>();
        for (String s : strings) {
            if (s != null) {
                String trimmed = s.trim();
                if (trimmed.length() > 0) {
                    resultList.add(trimmed);
                }
            }
        }
        if (resultList.size() > 0) {
            return resultList.toArray(new String[resultList.size()]);
        }
        return null;
    }
}
