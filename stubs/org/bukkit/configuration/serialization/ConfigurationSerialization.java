// Stand-in for the Bukkit API (host): the registered classes, built by their static deserialize(Map).
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public final class ConfigurationSerialization {
    private static final Map<String, Class<?>> classes = new HashMap<>();

    public static void registerClass(Class<? extends ConfigurationSerializable> type) {
        classes.put(type.getName(), type);
    }

    public static Object deserializeObject(Map<String, ?> map) {
        Class<?> type = classes.get(String.valueOf(map.get("==")));
        if (type == null) {
            throw new IllegalArgumentException("No class registered as " + map.get("=="));
        }
        try {
            // Only a static deserialize(Map) is tried here, while Bukkit also tries valueOf(Map)
            // and a Map constructor.
            return type.getMethod("deserialize", Map.class).invoke(null, map);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not build " + type.getName(), e);
        }
    }
}
