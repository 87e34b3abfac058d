package app.net;

import java.util.List;

/**
 * Build query by given base and list of parameters.
 * Each parameter is appended as given, after an '&'.
 */
public class QueryBuilder {
    public String baseUrl;
    public List params;

    public QueryBuilder(String baseUrl, List params) {
        this.baseUrl = baseUrl;
        this.params = params;
    }

    public String build() {
        StringBuilder query = new StringBuilder(baseUrl);
        for (String param : (List<String>) params) {
            // '&' is put before every parameter, including the first, with no encoding: "a?x=1"
            // with ["y=2"] gives "a?x=1&y=2". An empty list returns baseUrl unchanged.
            query.append("&").append(param);
        }
        return query.toString();
    }
}
