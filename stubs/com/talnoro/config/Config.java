package com.talnoro.config;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the host program's configuration class: a map of string keys to string values.
 */
public class Config {
    private final Map<String, String> m_values = new TreeMap<String, String>();

    public String getString(String key) {
        return m_values.get(key);
    }

    public String getString(String key, String defaultValue) {
        return m_values.getOrDefault(key, defaultValue);
    }

    public void set(String key, String value) {
        m_values.put(key, value);
    }

    public void set(String key, boolean value) {
        set(key, String.valueOf(value));
    }

    public void clear() {
        m_values.clear();
    }

    /** One key=value line per entry, sorted by key. */
    @Override
    public String toString() {
        return m_values.entrySet().stream().map(String::valueOf).collect(Collectors.joining("\n"));
    }
}
