package com.google.firebase.database;

/**
 * Stand-in for Firebase's realtime database: a small local database whose JSON tree is read from
 * the file that the system property "firebase.database.file" names (stubs/database.json when it
 * is not set).
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(System.getProperty("firebase.database.file", "stubs/database.json"), new String[0]);
    }
}
