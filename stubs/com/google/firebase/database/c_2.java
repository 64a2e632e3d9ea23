// Stand-in for the Firebase Realtime Database (not served here, and its server can't be had): a
// small working replacement that answers queries from a JSON tree read, at each query, from the
// file that the system property firebase.database.file names.
package com.google.firebase.database;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 b() {
        return INSTANCE;
    }

    /** The root reference. */
    public Query e() {
        return new Query("", null, Integer.MAX_VALUE);
    }
}
