/*
 * Serves Gson adapters from a map keyed by class. When the requested type's raw class is a key,
 * create returns the mapped adapter, first wiring a DelegatingTypeAdapter with Gson's next adapter
 * for that type and the JsonElement adapter. Any other type gets null, so Gson moves on to its
 * other factories.
 */
package com.velverel.playbytr.retrofitnetwork.basetypeadapters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class GsonTypeAdapterMapFactory implements TypeAdapterFactory {

    private HashMap adapters;

    public GsonTypeAdapterMapFactory(HashMap adapters) {
        this.adapters = adapters;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (adapters != null) {
            // Lookup uses the exact raw class, so a subclass of a mapped class is not matched.
            Object adapter = adapters.get(type.getRawType());
            if (adapter != null) {
                if (DelegatingTypeAdapter.class.isAssignableFrom(adapter.getClass())) {
                    DelegatingTypeAdapter delegatingTypeAdapter = (DelegatingTypeAdapter) adapter;
                    // getDelegateAdapter skips this factory, so the target adapter is the one Gson
                    // would use without this map rather than the same mapped adapter again.
                    delegatingTypeAdapter.delegateCreation((TypeAdapter) gson.getDelegateAdapter(this, type), gson.getAdapter(JsonElement.class));
                }
                return (TypeAdapter<T>) adapter;
            }
        }
        return null;
    }
}
