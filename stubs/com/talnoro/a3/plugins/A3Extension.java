package com.talnoro.a3.plugins;

/**
 * Stand-in for the host program's extension record: which extension point a class serves.
 */
public class A3Extension {
    private final String m_extensionPointId;
    private final String m_className;

    public A3Extension(String extensionPointId, String className) {
        m_extensionPointId = extensionPointId;
        m_className = className;
    }

    public String getExtensionPointId() {
        return m_extensionPointId;
    }

    public String getClassName() {
        return m_className;
    }
}
