// Stand-in for com.orhanobut.hawk.Storage (Hawk 1.x API), written from the app's calls; not the library's code.
package com.orhanobut.hawk;

/** Where Hawk keeps its rows: the value's type name and its JSON under a key. */
public interface Storage {
    boolean put(String key, String type, String value);

    /** {type name, JSON}, or null when the key is absent. */
    String[] get(String key);

    boolean delete(String key);
}
