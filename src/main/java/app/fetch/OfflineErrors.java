/*
 * Static helpers for fetching. createFetcher builds a DefaultFetcher with a null argument.
 * isNetworkError counts any ApolloNetworkException, including its subclasses, as a network error
 * and returns false for every other ApolloException.
 */
package app.fetch;

import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.apollographql.apollo.exception.OfflineException;

public abstract class OfflineErrors {
    private static final ApolloNetworkException offlineError = new ApolloNetworkException("The device is offline",
            OfflineException.a);

    public static final Fetcher createFetcher() {
        return new DefaultFetcher(null);
    }

    public static final boolean isNetworkError(ApolloException e) {
        return isApolloNetworkError(e);
    }

    private static final boolean isApolloNetworkError(ApolloException e) {
        return e instanceof ApolloNetworkException;
    }
}
