package com.talnoro.common;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

/**
 * Stand-in for the host program's message decorator: puts a field's id from the identifier bundle
 * in front of its message, for each public field that the bundle names.
 */
public class GHMessageIdDecorator {
    public static void decorate(String bundleName, Class<?> messages) {
        ResourceBundle ids = ResourceBundle.getBundle(bundleName);
        for (Field field : messages.getFields()) {
            if (ids.containsKey(field.getName())) {
                try {
                    field.set(null, ids.getString(field.getName()) + ": " + field.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
