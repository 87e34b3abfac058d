// Stand-in for the Airship Android SDK: a value that converts to JSON.
package com.urbanairship.json;

public interface JsonSerializable {
    JsonValue toJsonValue();
}
