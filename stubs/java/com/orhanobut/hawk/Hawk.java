// Stand-in for com.orhanobut.hawk.Hawk (Hawk 1.x API), written from the app's calls; not the library's code.
package com.orhanobut.hawk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public final class Hawk {
    private static final Gson GSON = new Gson();
    static Storage storage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    /** Stores the value with its class (and element/key classes for collections and maps); null deletes the key. */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            storage.delete(key);
            return true;
        }
        return storage.put(key, typeName(value), GSON.toJson(value));
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        // Read before init (a receiver made before the application starts): nothing stored yet.
        String[] row = storage == null ? null : storage.get(key);
        if (row == null) {
            return null;
        }
        try {
            return (T) GSON.fromJson(row[1], parseType(row[0]));
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T get(String key, T defaultValue) {
        T value = get(key);
        return value == null ? defaultValue : value;
    }

    public static boolean delete(String key) {
        return storage.delete(key);
    }

    public static boolean contains(String key) {
        return storage.get(key) != null;
    }

    // "java.util.ArrayList<com.x.Bean>", "java.util.HashMap<java.lang.String,com.x.Bean>" or a plain class name
    private static String typeName(Object value) {
        String name = value.getClass().getName();
        if (value instanceof Collection) {
            for (Object o : (Collection<?>) value) {
                if (o != null) {
                    return name + "<" + o.getClass().getName() + ">";
                }
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    return name + "<" + e.getKey().getClass().getName() + "," + e.getValue().getClass().getName() + ">";
                }
            }
        }
        return name;
    }

    private static Type parseType(String name) throws ClassNotFoundException {
        int lt = name.indexOf('<');
        if (lt < 0) {
            return Class.forName(name);
        }
        String[] args = name.substring(lt + 1, name.length() - 1).split(",");
        Type[] types = new Type[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = Class.forName(args[i]);
        }
        return TypeToken.getParameterized(Class.forName(name.substring(0, lt)), types).getType();
    }
}
