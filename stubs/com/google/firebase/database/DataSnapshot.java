package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Stand-in for Firebase's DataSnapshot: one node of the local JSON tree, mapped onto a bean by
 * field name.
 */
public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    public boolean exists() {
        return node != null && !node.isJsonNull();
    }

    public <T> T getValue(Class<T> valueType) {
        // Maps fields only; Firebase also uses setters.
        return new Gson().fromJson(node, valueType);
    }
}
