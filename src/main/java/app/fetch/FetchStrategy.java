/*
 * Contract for turning a FetchRequest into a Flow2 of results.
 */
package app.fetch;

import request.FetchRequest;

import flows.Flow2;

public interface FetchStrategy {
    Flow2 fetch(FetchRequest request);
}
