package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseError: why the local database could not be read.
 */
public class DatabaseError {
    public static final int UNKNOWN_ERROR = -999;
    private final int code;

    private DatabaseError(int code) {
        this.code = code;
    }

    /**
     * Drops the message, unlike Firebase.
     */
    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(UNKNOWN_ERROR);
    }

    public int getCode() {
        return code;
    }
}
