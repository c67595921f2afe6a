// Stand-in for the Bukkit API (host): a YAML config read with SnakeYAML; maps with a "==" key become objects.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.serialization.ConfigurationSerialization;

public class FileConfiguration {
    private final Object root;

    public FileConfiguration(Map<String, Object> yaml) {
        root = build(yaml == null ? new LinkedHashMap<>() : yaml);
    }

    /** Builds nested objects first, so each deserialize(Map) gets its values already built. */
    @SuppressWarnings("unchecked")
    private static Object build(Object value) {
        if (value instanceof List) {
            ((List<Object>) value).replaceAll(FileConfiguration::build);
        } else if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            map.replaceAll((k, v) -> build(v));
            if (map.containsKey("==")) {
                return ConfigurationSerialization.deserializeObject(map);
            }
        }
        return value;
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /**
     * This stub adds every element through String.valueOf, so nulls become "null" and nested maps
     * or built objects are kept, unlike Bukkit, which keeps only strings and primitive wrappers.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            values.forEach(v -> list.add(String.valueOf(v)));
        }
        return list;
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number n ? n.longValue() : def;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public <T> T getObject(String path, Class<T> type) {
        Object value = get(path);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
