// Stand-in for the Firebase Realtime Database's reference and query (see c_2): child, order by
// key, end at a key (inclusive) and limit to the last n, computed on the JSON tree of the file
// that the system property firebase.database.file names.
package com.google.firebase.database;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.TreeMap;

public class Query {

    public static final String FILE_PROPERTY = "firebase.database.file";

    private final String path;
    private final String endKey;
    private final int limit;

    Query(String path, String endKey, int limit) {
        this.path = path;
        this.endKey = endKey;
        this.limit = limit;
    }

    public Query m(String child) {
        return new Query(path.isEmpty() ? child : path + "/" + child, endKey, limit);
    }

    /** Order by key: children are always taken in key order. */
    public Query i() {
        return this;
    }

    public Query d(String key) {
        return new Query(path, key, limit);
    }

    public Query h(int n) {
        return new Query(path, endKey, n);
    }

    /** Reads once and calls the listener back, with the error when the data can't be read. */
    public void b(r6.d_2 listener) {
        TreeMap<String, Object> children = new TreeMap<>();
        try {
            String file = System.getProperty(FILE_PROPERTY);
            JSONObject node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    node = node.getJSONObject(part);
                }
            }
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Keys compare as plain strings here, unlike Firebase, which orders keys that
                // parse as 32-bit integers numerically before other keys.
                if (endKey == null || key.compareTo(endKey) <= 0) {
                    children.put(key, node.get(key));
                }
            }
        } catch (Exception e) {
            listener.a(new r6.a_2());
            return;
        }
        while (children.size() > limit) {
            children.pollFirstEntry();
        }
        listener.b(new a_2(path.substring(path.lastIndexOf('/') + 1), children));
    }
}
