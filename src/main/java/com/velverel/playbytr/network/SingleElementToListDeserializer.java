package com.velverel.playbytr.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializes a JSON value into a list, whether it arrives as an array or as a single object.
 * A single object becomes a list with one element; any other JSON type is rejected.
 */
public class SingleElementToListDeserializer<T> implements JsonDeserializer<List<T>> {

	private final Class elementClass;

	/**
	 *
	 * @param elementClass the class each list element is deserialized to.
	 */
	public SingleElementToListDeserializer(Class elementClass) {
		this.elementClass = elementClass;
	}

	@Override
	public List deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		// A new list is built on every call, and an empty array yields an empty list.
		List result = new ArrayList();
		if (json.isJsonArray()) {
			for (JsonElement e : json.getAsJsonArray()) {
				// For each element, deserialize its value to the specified type
				result.add(context.deserialize(e, elementClass));
			}
		}
		else if (json.isJsonObject()) {
			// A lone object is wrapped as a one-element list.
			result.add(context.deserialize(json, elementClass));
		}
		else {
			// Strings, numbers, booleans and JSON null end up here, and the message names the
			// element's class, not its value.
			throw new RuntimeException("Unexpected JSON type: " + json.getClass());
		}
		return result;
	}
}
