/*
 * Abstract ValueType that exposes a key and a list of items for a given value, passing its boolean
 * flag to ValueType.
 */
package app.core;

import java.util.List;

public abstract class KeyedListSource extends ValueType {

    public abstract List getItemsFor(Object value);

    public abstract Object getKey();

    public KeyedListSource(boolean z) {
        super(z);
    }
}
