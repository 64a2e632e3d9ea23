// Stand-in for the Firebase Realtime Database's data snapshot (see c_2): a key and its value, whose
// children, when the value is a node, come in key order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {

    private final String key;
    private final Object value;

    a_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Iterable<a_2> b() {
        List<a_2> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new a_2((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public String c() {
        return key;
    }

    public Object e() {
        return value;
    }
}
