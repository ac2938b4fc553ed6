package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;

/**
 * Stand-in for Firebase's DatabaseReference: a path into the local JSON tree of FirebaseDatabase.
 */
public class DatabaseReference {
    private final String file;
    private final String[] path;

    DatabaseReference(String file, String[] path) {
        this.file = file;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        // No name check or '/' splitting, unlike Firebase.
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(file, childPath);
    }

    /**
     * Reads the file and delivers this node once, on the main thread; a file that cannot be read
     * or parsed ends in onCancelled.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        // Rereads the file each call; no cache.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement node;
                try (Reader reader = new FileReader(file)) {
                    node = JsonParser.parseReader(reader);
                } catch (Exception e) {
                    listener.onCancelled(DatabaseError.fromException(e));
                    return;
                }
                for (String name : path) {
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }
}
