/*
 * Runs a FetchRequest with a strategy chosen by the caller and returns the resulting Flow2.
 */
package app.fetch;

import request.FetchRequest;

import flows.Flow2;

public interface Fetcher {
    Flow2 fetch(FetchRequest request, FetchStrategy strategy);
}
