/* Stand-in for the Bukkit API (not the real one): values by dotted path, kept in the order they were read or set. */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The keys of this section in order; the plug-in asks only for these, never deep ones. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    /** The value at the path, or null. Paths split on '.', and an empty segment counts for nothing. */
    public Object get(String path) {
        String[] keys = keys(path);
        ConfigurationSection section = parent(keys, false);
        return section == null ? null : section.values.get(keys[keys.length - 1]);
    }

    /** The text of any value, a section's too. */
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** Sets the value, making the sections on the way; null removes the key. */
    public void set(String path, Object value) {
        String[] keys = keys(path);
        ConfigurationSection section = parent(keys, true);
        if (value == null) section.values.remove(keys[keys.length - 1]);
        else section.values.put(keys[keys.length - 1], value);
    }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    /** The section that holds the last key, making the sections on the way when make is true, else null where one is missing. */
    private ConfigurationSection parent(String[] keys, boolean make) {
        ConfigurationSection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.values.get(keys[i]);
            if (!(child instanceof ConfigurationSection)) {
                if (!make) return null;
                child = new ConfigurationSection();
                section.values.put(keys[i], child);
            }
            section = (ConfigurationSection) child;
        }
        return section;
    }

    private static String[] keys(String path) {
        return path.replaceAll("\\.+", ".").replaceAll("^\\.|\\.$", "").split("\\.");
    }

    /** Adds each value of the other section that this one lacks, keeping what this one has. */
    protected void addMissing(ConfigurationSection other) {
        for (Map.Entry<String, Object> entry : other.values.entrySet()) {
            Object mine = values.get(entry.getKey());
            if (mine == null) {
                mine = entry.getValue() instanceof ConfigurationSection ? new ConfigurationSection() : entry.getValue();
                values.put(entry.getKey(), mine);
            }
            if (mine instanceof ConfigurationSection && entry.getValue() instanceof ConfigurationSection)
                ((ConfigurationSection) mine).addMissing((ConfigurationSection) entry.getValue());
        }
    }

    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return map;
    }

    protected void fromMap(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                ConfigurationSection section = new ConfigurationSection();
                section.fromMap((Map<?, ?>) value);
                value = section;
            }
            values.put(String.valueOf(entry.getKey()), value);
        }
    }
}
