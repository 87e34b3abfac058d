/*
 * Marker type that narrows a_2 for consumers of location fixes; it adds no members.
 */
package app.pickup;

import app.pool2.a_2;

public interface LocationConsumer extends a_2 {
}
